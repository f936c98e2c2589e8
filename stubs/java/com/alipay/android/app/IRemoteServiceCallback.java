/*
 * Stand-in for the external payment app's AIDL callback interface (the app itself is not part of
 * this project), written as the aidl tool writes it, with only the methods this project calls.
 */
package com.alipay.android.app;
/**
 * Callback side of the same Binder pattern: Proxy marshals each call under its numbered
 * transaction code and Stub.onTransact reads the fields back in the same order, with booleans
 * carried as ints and the nullable Bundle of startActivity preceded by an int flag, 0 for null and
 * 1 before the Bundle's own contents.
 */
public interface IRemoteServiceCallback extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.alipay.android.app.IRemoteServiceCallback
  {
    private static final java.lang.String DESCRIPTOR = "com.alipay.android.app.IRemoteServiceCallback";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.alipay.android.app.IRemoteServiceCallback interface,
     * generating a proxy if needed.
     */
    public static com.alipay.android.app.IRemoteServiceCallback asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.alipay.android.app.IRemoteServiceCallback))) {
        return ((com.alipay.android.app.IRemoteServiceCallback)iin);
      }
      return new com.alipay.android.app.IRemoteServiceCallback.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_startActivity:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          int _arg2;
          _arg2 = data.readInt();
          android.os.Bundle _arg3;
          if ((0!=data.readInt())) {
            _arg3 = android.os.Bundle.CREATOR.createFromParcel(data);
          }
          else {
            _arg3 = null;
          }
          this.startActivity(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_payEnd:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          java.lang.String _arg1;
          _arg1 = data.readString();
          this.payEnd(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_isHideLoadingScreen:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.isHideLoadingScreen();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.alipay.android.app.IRemoteServiceCallback
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      @Override public void startActivity(java.lang.String packageName, java.lang.String className, int iCallingPid, android.os.Bundle bundle) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          _data.writeString(className);
          _data.writeInt(iCallingPid);
          if ((bundle!=null)) {
            _data.writeInt(1);
            bundle.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_startActivity, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void payEnd(boolean isPayOk, java.lang.String resultStatus) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((isPayOk)?(1):(0)));
          _data.writeString(resultStatus);
          mRemote.transact(Stub.TRANSACTION_payEnd, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean isHideLoadingScreen() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_isHideLoadingScreen, _data, _reply, 0);
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
    }
    static final int TRANSACTION_startActivity = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_payEnd = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_isHideLoadingScreen = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
  }
  public void startActivity(java.lang.String packageName, java.lang.String className, int iCallingPid, android.os.Bundle bundle) throws android.os.RemoteException;
  public void payEnd(boolean isPayOk, java.lang.String resultStatus) throws android.os.RemoteException;
  public boolean isHideLoadingScreen() throws android.os.RemoteException;
}

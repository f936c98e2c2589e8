/*
 * Stand-in for the external payment app's AIDL interface (the app itself is not part of this
 * project), written as the aidl tool writes it, with only the methods this project calls.
 */
package com.alipay.android.app;
/**
 * Binder plumbing in the shape the aidl tool generates: Stub.asInterface returns the local object
 * when the binder lives in this process and otherwise wraps it in Proxy, whose methods write the
 * interface token and arguments into a Parcel, call transact with the numbered code, and read back
 * any exception and the result, while Stub.onTransact checks the token and unpacks the same fields
 * in the same order before calling the implementation.
 */
public interface IAlixPay extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.alipay.android.app.IAlixPay
  {
    private static final java.lang.String DESCRIPTOR = "com.alipay.android.app.IAlixPay";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.alipay.android.app.IAlixPay interface,
     * generating a proxy if needed.
     */
    public static com.alipay.android.app.IAlixPay asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.alipay.android.app.IAlixPay))) {
        return ((com.alipay.android.app.IAlixPay)iin);
      }
      return new com.alipay.android.app.IAlixPay.Stub.Proxy(obj);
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
        case TRANSACTION_registerCallback:
        {
          data.enforceInterface(descriptor);
          com.alipay.android.app.IRemoteServiceCallback _arg0;
          _arg0 = com.alipay.android.app.IRemoteServiceCallback.Stub.asInterface(data.readStrongBinder());
          this.registerCallback(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_Pay:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _result = this.Pay(_arg0);
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_unregisterCallback:
        {
          data.enforceInterface(descriptor);
          com.alipay.android.app.IRemoteServiceCallback _arg0;
          _arg0 = com.alipay.android.app.IRemoteServiceCallback.Stub.asInterface(data.readStrongBinder());
          this.unregisterCallback(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.alipay.android.app.IAlixPay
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
      @Override public void registerCallback(com.alipay.android.app.IRemoteServiceCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public java.lang.String Pay(java.lang.String orderInfo) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(orderInfo);
          mRemote.transact(Stub.TRANSACTION_Pay, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void unregisterCallback(com.alipay.android.app.IRemoteServiceCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_Pay = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_unregisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
  }
  public void registerCallback(com.alipay.android.app.IRemoteServiceCallback callback) throws android.os.RemoteException;
  public java.lang.String Pay(java.lang.String orderInfo) throws android.os.RemoteException;
  public void unregisterCallback(com.alipay.android.app.IRemoteServiceCallback callback) throws android.os.RemoteException;
}

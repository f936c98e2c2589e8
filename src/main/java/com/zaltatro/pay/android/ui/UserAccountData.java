/*
 * Holds one user's account fields and exposes them through UserAccount, with a getter and a setter
 * for each field. An account counts as registered only when userType is 1. toJsonBytes serialises
 * userName, nickName, password and userType, writing null strings as empty ones. toString produces
 * a fuller JSON, which adds unixTime and token, but only in debug mode.
 */
package com.zaltatro.pay.android.ui;

import android.text.TextUtils;

import com.zaltatro.pay.android.UserAccount;
import com.zaltatro.pay.android.utils.LogUtils;

import org.json.JSONObject;

class UserAccountData
  implements UserAccount
{
  private String nickName;
  private String password;
  private String token;
  private String unixTime;
  private String userName;
  private int userType;

  public UserAccountData()
  {
  }

  /**
   * Leaves token and unixTime null until their setters are called.
   */
  public UserAccountData(String userName, String nickName, String password, int userType)
  {
    this.userName = userName;
    this.nickName = nickName;
    this.password = password;
    this.userType = userType;
  }

  String getNickName()
  {
    return this.nickName;
  }

  String getPassword()
  {
    return this.password;
  }

  @Override
  public String getToken()
  {
    return this.token;
  }

  @Override
  public String getUnixTime()
  {
    return this.unixTime;
  }

  @Override
  public String getUserName()
  {
    return this.userName;
  }

  @Override
  public boolean isRegistered()
  {
    // Any other value, including the default 0 left by the no-argument constructor, counts as
    // unregistered.
    return this.userType == 1;
  }

  void setNickName(String nickName)
  {
    this.nickName = nickName;
  }

  void setPassword(String password)
  {
    this.password = password;
  }

  void setToken(String token)
  {
    this.token = token;
  }

  void setUnixTime(String unixTime)
  {
    this.unixTime = unixTime;
  }

  void setUserName(String userName)
  {
    this.userName = userName;
  }

  void setUserType(int userType)
  {
    this.userType = userType;
  }

  /**
   * Returns null if building the JSON throws. getBytes uses the platform default charset, which is
   * UTF-8 on Android.
   */
  byte[] toJsonBytes()
  {
    try
    {
      JSONObject json = new JSONObject();
      json.put("userName", this.userName != null ? this.userName : "");
      json.put("nickName", this.nickName != null ? this.nickName : "");
      json.put("password", this.password != null ? this.password : "");
      json.put("userType", this.userType);
      String jsonText = json.toString();
      if (!TextUtils.isEmpty(jsonText))
      {
        byte[] bytes = jsonText.getBytes();
        return bytes;
      }
    }
    catch (Exception e)
    {
    }
    return null;
  }

  // The full JSON dump is only produced in debug mode
  @Override
  public String toString()
  {
    if (LogUtils.isDebug())
    {
      try
      {
        JSONObject json = new JSONObject();
        json.put("userName", this.userName != null ? this.userName : "");
        json.put("nickName", this.nickName != null ? this.nickName : "");
        json.put("password", this.password != null ? this.password : "");
        json.put("userType", this.userType);
        json.put("unixTime", this.unixTime != null ? this.unixTime : "");
        json.put("token", this.token != null ? this.token : "");
        String jsonText = json.toString();
        return jsonText;
      }
      catch (Exception e)
      {
      }
    }
    // Outside debug mode, or if building the JSON throws, it falls back to Object.toString, so no
    // account fields appear in the output.
    return super.toString();
  }
}

/*
 * Answers connectivity questions for the device and works out which carrier access point is in
 * use. The connectivity checks ask ConnectivityManager on every call and share no state.
 * getCurrentAPN ties the rest together. getTypeName reduces the active network's extra info to a
 * short type name, and getAPNList reads the carrier table and reduces each APN name the same way
 * through matchAPN. The first entry whose reduced name equals the type name is copied and
 * returned.
 */
package com.DorroZa;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.sq.sanguo.kugou.R;

import java.util.ArrayList;
import java.util.List;

public class NetUtils {

    /**
     * 检测网络是否能用
     * @return true:能用 false:不能用
     */
    public static boolean  isNetworkAvailable(Context context){

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, and that case counts as
        // unavailable.
        return info == null? false: info.isConnected(); 
    }
    
    /**
     * 检测网络是否使用Wi-Fi连接
     * @return true:使用Wi-Fi false:否
     */
    public static boolean isWifiConnected(Context ctx){
    	ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
    	// This asks for the Wi-Fi record itself rather than the active network, so it can be true
    	// while another type is also connected. A null record gives false.
    	NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    	return info == null?false:info.isConnected();
    }
    
    /**
     * 检测网络是否使用2G/3G等移动网络连接连接
     */
    public static boolean isMobileConnected(Context ctx){
    	ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
    	// This is the same test as isWifiConnected but for the mobile type, so both checks can be
    	// true at the same moment.
    	NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    	return info == null?false:info.isConnected();
    }
    
    /**
     * 获取代理服务器地址 
     * @return 代理服务器地址 
     */
    public static String getProxyHost(Context ctx){
    	return android.net.Proxy.getHost(ctx);

    }
    
    /**
     * 获取代理服务器端口 
     * @return 代理服务器端口 
     */
    public static int getProxyPort(Context ctx){
    	return  android.net.Proxy.getPort(ctx);
    }   
    
    
    /**
     * matchAPN searches for these substrings. They are not final, so reassigning one changes what
     * every later match returns.
     */
    public static String CMWAP = "cmwap";
    public static String CMNET = "cmnet";
    public static String GWAP_3 = "3gwap";
    public static String GNET_3 = "3gnet";
    public static String UNIWAP = "uniwap";
    public static String UNINET = "uninet";
    
    /**
     * This is the content URI of the system carrier table that getAPNList queries.
     */
    static final Uri uri = Uri.parse("content://telephony/carriers");
    
    /**
     * 得到当前接入点信息
     */
    public static APN getCurrentAPN(Activity activity){
    	String typeName = getTypeName(activity);
    	List<APN> alist = getAPNList(activity);
    	
    	APN currentAPN = null;
    	for( APN apn : alist){
    		// An empty typeName never matches, so the result stays null when there is no active
    		// network or the name is not recognised. The first match wins, so duplicate names
    		// resolve to the earliest row the cursor gave.
    		if(typeName.length() > 0 && apn.apn.equals(typeName)){
    			currentAPN = apn.Copy();
    			break;
    		}
    	}
    	
    	return currentAPN;
    }
    
    /**
     * 获取类似 cmwap,cmnet,uniwap,uninet这样的名字
     */
    public static String getTypeName(Activity activity){
       ConnectivityManager conn = (ConnectivityManager) 
    		   activity.getSystemService(Context.CONNECTIVITY_SERVICE);
       NetworkInfo info = conn.getActiveNetworkInfo();
       String extraInfo = "";
       // With no active network a short toast is shown and "" is passed on, so matchAPN returns ""
       // and getCurrentAPN finds nothing. A null extra info is also reduced to "" by matchAPN.
       if(info != null){
    	   extraInfo = info.getExtraInfo();
       }else{
    	   Toast.makeText(activity, activity.getString(R.string.Login_net_invalable), Toast.LENGTH_SHORT).show();
       }
       
    	return matchAPN(extraInfo);
    }
    
    /**
     * 获得当前APN列表
     */
    public static List<APN> getAPNList(Activity activity){
    	
    	String[] projection = new String[]{"_id,apn,type,current,proxy,port"};
    	
    	ContentResolver cr = activity.getContentResolver();
    	// A null cursor skips the loop, so the caller gets an empty list rather than an error.
    	Cursor cur = cr.query(uri, projection, null, null, null);
    	
    	List<APN> alist = new ArrayList<NetUtils.APN>();
    	while(cur != null && cur.moveToNext()){
    		APN apn = new APN();
    		apn.id = cur.getString(cur.getColumnIndex("_id"));
    		// This field holds the reduced type name, not the raw APN name, because getCurrentAPN
    		// compares it with getTypeName's result. The current column is never read.
    		apn.apn = matchAPN(cur.getString(cur.getColumnIndex("apn")));
    		apn.type = cur.getString(cur.getColumnIndex("type"));
    		apn.proxy = cur.getString(cur.getColumnIndex("proxy"));
    		apn.port = cur.getString(cur.getColumnIndex("port"));
    		
    		alist.add(apn);
    	}
		// The cursor is closed only after every row has been copied out.
		if (cur != null) {
			cur.close();
		}
		return alist;
    }
    
    /**
     * 根据当前手机apn匹配的结果与静态常量CMNET、CMWAP等同名的，则含义为CMNET、CMWAP等
     */
    private static String matchAPN(String currentName){
    	// Null and empty input both give "". equals is called on the literal, so a null argument
    	// reaches the second test instead of throwing.
    	if("".equals(currentName) || currentName == null){
    		return "";
    	}
    	String name = currentName.toLowerCase();
    	String type = "";
		// The tests run in this fixed order on the lowercased name, and the first hit wins. For
		// example, "CMWAP" becomes "cmwap", fails the cmnet test and returns CMWAP. An unrelated
		// name such as "internet" falls through every test and returns "".
		if (name.contains(CMNET)) {
			type = CMNET;
		} else if (name.contains(CMWAP)) {
			type = CMWAP;
		} else if (name.contains(GNET_3)) {
			type = GNET_3;
		} else if (name.contains(GWAP_3)) {
			type = GWAP_3;
		} else if (name.contains(UNINET)) {
			type = UNINET;
		} else if (name.contains(UNIWAP)) {
			type = UNIWAP;
		} else if (name.contains("default")) {
			type = "default";
		}
		return type;
    }
    
    /**
     * Holds one carrier-table row. Every field is a string exactly as read from the cursor, port
     * included.
     */
    public static class APN{
    	// APN ID
    	public String id;
    	// APN 名称
    	public String apn;
    	// 类型
    	public String type;
    	// 代理服务主机
    	public String proxy;
        //代理服务商端口
    	public String port;
    	
    	/**
    	 * This copies field by field. Strings are immutable, so later changes to either object's
    	 * fields do not affect the other.
    	 */
    	public APN Copy(){
    		APN a = new APN();  
    		a.id = this.id;
    		a.apn = this.apn;
    		a.type = this.type;
    		a.proxy = this.proxy;
    		a.port = this.port;
    		return a;
    	}
    }
    
    
}

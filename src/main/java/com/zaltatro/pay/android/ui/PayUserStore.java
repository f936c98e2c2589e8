/*
 * Keeps account records and a small config file on external storage, each as JSON scrambled by one
 * repeating-key XOR. saveUser writes one file per user name under userDataPath, while readLastUser
 * loads only the file whose path saveUserDataPath last stored in the config, so it finds nothing
 * until a path is saved. loadAllUsers scans the whole user folder instead. Methods touching
 * storage first check it is mounted and quietly return nothing, or null, on a missing or
 * unreadable file.
 */
package com.zaltatro.pay.android.ui;

import android.os.Environment;
import android.text.TextUtils;

import com.zaltatro.pay.android.utils.FileUtils;
import com.zaltatro.pay.android.utils.Md5Utils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 用户数据的存取类
 */
public class PayUserStore {

    // 外部存储的路径
    public static final String sdcardPath = Environment
            .getExternalStorageDirectory().getAbsolutePath();
    // 用户数据的根路径
    public static final String rootPath = sdcardPath + "/KugouPay/";
    // 分用户存储的用户数据路径
    public static final String userDataPath = rootPath + "/UserData/";
    // 配置文件的路径
    public static final String configPath = rootPath + "/Config/";
    // 配置文件的名字
    public static final String configFilePath = configPath + "config.cfg";
    // 加解密使用的密钥（占位值）
    private static final byte[] keys = { 0, 0, 0, 0, 0, 0 };

    /**
     * 对字节数组里的每一个字节做异或操作，加密
     */
    public static void encryptBytes(byte[] bytes) {
        if (bytes == null || bytes.length <= 0) {
            return;
        }
        // Works in place: byte i is XORed with keys[i % keyLen], so with the six-entry key byte 7
        // uses keys[1] and the key repeats over longer input.
        for (int i = 0, len = bytes.length, keyLen = keys.length; i < len; i++) {
            bytes[i] ^= keys[i % keyLen];
        }
    }

    /**
     * 对字节数组里的每一个字节做异或操作，解密
     */
    public static void decryptBytes(byte[] bytes) {
        if (bytes == null || bytes.length <= 0) {
            return;
        }
        // Identical to encryptBytes: XOR undoes itself, so running the same pass again restores
        // the original bytes.
        for (int i = 0, len = bytes.length, keyLen = keys.length; i < len; i++) {
            bytes[i] ^= keys[i % keyLen];
        }
    }

    /**
     * 保存用户数据
     */
    public static void saveUser(UserAccountData user) {
        // Returns without writing when there is no user or no mounted storage; callers get no
        // failure signal.
        if (user == null) {
            return;
        }
        if (!FileUtils.isExternalStorageMounted()) {
            return;
        }
        // The file name comes from the user name, so each user name maps to one file and a second
        // save targets the same file.
        String pfile = getUserFilePath(user);
        if (!FileUtils.fileExists(pfile)) {
            FileUtils.createFile(pfile, 1);
        }
        byte[] bs = user.toJsonBytes();
        encryptBytes(bs);
        FileUtils.writeBytes(pfile, bs);
    }

    /**
     * 保存用户数据的路径
     */
    public static void saveUserDataPath(String userDataPath) {
        if (TextUtils.isEmpty(userDataPath)) {
            return;
        }
        if (!FileUtils.isExternalStorageMounted()) {
            return;
        }
        if (!FileUtils.fileExists(configFilePath)) {
            FileUtils.createFile(configFilePath, 1);
        }
        // The config holds a single key, userDataFilePath, which readUserDataPath later reads
        // back.
        JSONObject json = new JSONObject();
        // Any exception thrown in this block is swallowed, so the caller cannot tell whether the
        // path was stored.
        try {
            json.put("userDataFilePath", userDataPath);
            byte[] bs = json.toString().getBytes();
            encryptBytes(bs);
            FileUtils.writeBytes(configFilePath, bs);
        } catch (Exception e) {
        }
    }

    /**
     * 获取用户的数据文件路径
     */
    public static String getUserFilePath(UserAccountData user) {
        if (user == null) {
            return "";
        }
        String filename = userDataPath + user.getUserName() + ".ud";
        return filename;
    }

    /**
     * 读取用户信息
     */
    public static UserAccountData readLastUser() {
        if (!FileUtils.isExternalStorageMounted()) {
            return null;
        }
        // The file to load is the path saveUserDataPath last stored in the config, not a fixed
        // name.
        String filename = readUserDataPath();
        if (!FileUtils.fileExists(filename)) {
            return null;
        }
        byte[] bs = FileUtils.readBytes(filename);
        if (bs == null || bs.length <= 0) {
            return null;
        }
        // Reverses the XOR applied by saveUser before the bytes are parsed as JSON.
        decryptBytes(bs);
        String json = new String(bs);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        UserAccountData user = null;
        // All four keys must be present; getString or getInt throwing on a missing or wrongly
        // typed key leaves user null, so a damaged file reads as no user.
        try {
            JSONObject jso = new JSONObject(json);
            String username = jso.getString("userName");
            String nickname = jso.getString("nickName");
            String password = jso.getString("password");
            int type = jso.getInt("userType");
            user = new UserAccountData(username, nickname, password, type);
        } catch (Exception e) {
        }
        return user;
    }

    /**
     * 读取用户数据文件保存的路径
     */
    public static String readUserDataPath() {
        if (!FileUtils.isExternalStorageMounted()) {
            return null;
        }
        // 读取配置文件内的用户数据路径
        if (!FileUtils.fileExists(configFilePath)) {
            return null;
        }
        byte[] bs = FileUtils.readBytes(configFilePath);
        if (bs == null || bs.length <= 0) {
            return null;
        }
        decryptBytes(bs);
        String config = new String(bs);
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        String path = null;
        // A config without userDataFilePath, or one that is not JSON, gives null.
        try {
            JSONObject jso = new JSONObject(config);
            path = jso.getString("userDataFilePath");
        } catch (Exception e) {
        }
        return path;
    }

    /**
     * 删除用户信息
     */
    public static void deleteUser(UserAccountData user) {
        if (user == null) {
            return;
        }
        if (!FileUtils.isExternalStorageMounted()) {
            return;
        }
        String pfile = getUserFilePath(user);
        if (!FileUtils.fileExists(pfile)) {
            return;
        }
        FileUtils.deleteRecursively(pfile);
    }

    /**
     * 获取所有用户的信息
     */
    public static ArrayList loadAllUsers() {
        // Returns null, not an empty list, when storage or the folder is missing; callers must
        // tell this apart from an empty result.
        if (!FileUtils.isExternalStorageMounted()) {
            return null;
        }
        if (!FileUtils.fileExists(userDataPath)) {
            return null;
        }
        File[] files = FileUtils.listFiles(userDataPath);
        // Raw ArrayList of UserAccountData; files that fail to read, decrypt to nothing or parse
        // are skipped instead of ending the scan.
        ArrayList list = new ArrayList();
        for (File file : files) {
            byte[] bs = FileUtils.readBytes(file.getAbsolutePath());
            if (bs == null || bs.length <= 0) {
                continue;
            }
            decryptBytes(bs);
            String json = new String(bs);
            if (TextUtils.isEmpty(json)) {
                continue;
            }
            UserAccountData user = null;
            try {
                JSONObject jso = new JSONObject(json);
                String username = jso.getString("userName");
                String nickname = jso.getString("nickName");
                String password = jso.getString("password");
                int type = jso.getInt("userType");
                // 只收集 userType 为 1 的用户
                if (type == 1) {
                    user = new UserAccountData(username, nickname, password,
                            type);
                } else {
                    continue;
                }
            } catch (Exception e) {
                continue;
            }
            list.add(user);
        }
        return list;
    }

    /**
     * 根据两个参数和应用的key计算签名
     */
    public static String buildSignature(int cardType, int amount) {
        KugouPayManager mgr = KugouPayManager.getInstance();
        String key_appkey = mgr.getAppKey();
        // String.valueOf forces string concatenation; without it cardType + amount would be added
        // as numbers. For cardType 2 and amount 50 the hashed text starts "250", followed by the
        // app key and the default key.
        return Md5Utils.md5(String.valueOf(cardType) + amount + key_appkey
                + Md5Utils.getDefaultKey());
    }
}

/*
 * Keeps the app's login state, user profile, address, cart figures, filter choices and store
 * settings in two Android SharedPreferences files, named by PREF_NAME and PREF_PROOF_NAME, behind
 * one getter and setter per key. The constructor opens both files and takes an Editor for each
 * preference field, and every setter puts its value and calls commit on that same editor, so the
 * write reaches disk before the setter returns. Most getters fall back to the empty string when a
 * key was never written, but some return "0", "1", false or 0. The only required order is to
 * construct the object before calling any accessor.
 */
package com.rentevel.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Holds no copies of stored values; each getter reads straight from a preference object, so a
 * value committed through any handle on the same file name is seen at once.
 */
public class Shared {
    /**
     * Log tag for the debug lines several setters write; getSimpleName makes it "Shared".
     */
    private static String TAG = Shared.class.getSimpleName();
    /**
     * Context used by the constructor to open both preference files.
     */
    Context _context;

    /**
     * Nine handles on only two files: skippref, selectoptionfiltervalue_pref, cartTotalValue_pref,
     * notificaionTotalValue_pref, countpref and setting_pref open PREF_NAME, while user_pref,
     * otp_pref and c_pref open PREF_PROOF_NAME. Android returns one shared object per file name
     * within a process, so handles on the same file see each other's committed writes.
     */
    SharedPreferences skippref,user_pref,otp_pref,c_pref,selectoptionfiltervalue_pref,cartTotalValue_pref,notificaionTotalValue_pref,countpref,setting_pref;
    /**
     * Each editor comes from its own edit() call and buffers its puts separately, so a value put
     * on one editor is written only when that same editor commits. These are public, so a caller
     * that puts on one directly leaves the change pending until some later commit on that editor.
     */
    public SharedPreferences.Editor counteditor,skipeditor,otpEditor,usereditor,c_editer,selectoptionfiltervalue,cartTotalValue_editor,notificationTotalValue_editor,settingEditor;



    /**
     * Same value as Context.MODE_PRIVATE, so both files are created private to this app.
     */
    int PRIVATE_MODE = 0;

    private static final String SKIP = "skip";
    private static final String otp = "otp";
    private static final String IS_LOGIN = "IsLoggedIn";
    private static final String ISCART = "iscart";
    private static final String IS_Place_order_success = "IS_Place_order_success";
    /**
     * Written through skipeditor, so this flag lands in the PREF_NAME file, not in the user file.
     */
    private static final String CART_ADD_Login = "cartAddLogin";


    private static final String QR_POST_MOBILE = "qr_post_mobile";
    private static final String QR_POST_PASSWORD = "qr_post_password";

    private static final String ISFilter = "isFilter";
    private static final String IS_FIRSTTIME_ATR = "IsFirstTimeAtr";
    /**
     * Name of the file behind the skip, filter, cart-total, notification and settings values.
     */
    public static final String PREF_NAME = "ESHOP";
    /**
     * Name of the file behind the login, profile, address, OTP and generic put/get values.
     */
    public static final String PREF_PROOF_NAME = "PREF_PROOF_NAME";

    public static final String KEY_EMAIL = "email";
    public static final String KEY_ROLE = "role";
    public static final String KEY_USERID = "keyuserid";
    public static final String KEY_USERNAME = "uname";
    public static final String KEY_FNAME = "fname";
    public static final String KEY_LNAME = "lname";
    public static final String KEY_MOBILE = "mobile";

    private static final String SENDER_ID = "sender_id";
    private static final String Addr = "Addr";
    private static final String Addr_name  ="Addr_name";
    private static final String Addr_mobile_no  ="Addr_mobile_no";

    private static final String CART_PRODUCT  ="cart_product";
    private static final String MAIN_CATEGORY_FILTER_ID  ="mainfilterID";


    private static final String mainFilterID = "mainFilterID";
    private static final String CAT_ID = "cat_id";

    private static final String ViewType = "viewtype";

    private static final String CART_TOTAL_VALUE = "cart_total_value";
    private static final String USER_ADDRESS_ID = "user_address_id";

    private static final String TOTAL_PRICE = "total_price";
    private static final String TOTAL_SHIPPING = "total_shipping";
    private static final String CART_TOTAL_SHIPPING_VALUE = "cart_total_shipping_value";

    /**
     * These public names equal the literal keys the settings accessors type out, so getString on
     * the settings file with SHIPPING_ON_OFF reads what setShippingOnOff stored.
     */
    public static final String SHIPPING_ON_OFF = "SHIPPING_ON_OFF";
    public static final String COUPON_ON_OFF = "COUPON_ON_OFF";
    public static final String COD_CHARGE = "COD_CHARGE";
    public static final String SHIPPING_FREE = "SHIPPING_FREE";






    public Shared(Context context) {
        this._context = context;

        // All handles must be assigned before the editors below are taken, because edit() is
        // called on each of them.
        skippref = context.getSharedPreferences(PREF_NAME,PRIVATE_MODE);
        user_pref = _context.getSharedPreferences(PREF_PROOF_NAME,PRIVATE_MODE);
        otp_pref = _context.getSharedPreferences(PREF_PROOF_NAME,PRIVATE_MODE);
        c_pref = _context.getSharedPreferences(PREF_PROOF_NAME,PRIVATE_MODE);
        selectoptionfiltervalue_pref=context.getSharedPreferences(PREF_NAME,PRIVATE_MODE);
        cartTotalValue_pref=context.getSharedPreferences(PREF_NAME,PRIVATE_MODE);
        notificaionTotalValue_pref=context.getSharedPreferences(PREF_NAME,PRIVATE_MODE);
        countpref=_context.getSharedPreferences(PREF_NAME,PRIVATE_MODE);
        setting_pref = _context.getSharedPreferences(PREF_NAME,PRIVATE_MODE);

        // Editors are taken once here and reused by every later setter of this instance, rather
        // than a new edit() per write.
        counteditor=countpref.edit();
        skipeditor=skippref.edit();
        otpEditor=otp_pref.edit();
        usereditor=user_pref.edit();
        c_editer=c_pref.edit();
        selectoptionfiltervalue=selectoptionfiltervalue_pref.edit();
        cartTotalValue_editor=cartTotalValue_pref.edit();
        notificationTotalValue_editor=notificaionTotalValue_pref.edit();
        settingEditor=setting_pref.edit();


    }

    /**
     * The price is kept as text; before the first setTotalPrice the result is the empty string, so
     * a caller that parses it must handle that case.
     */
    public String getTotalprice(){
        return user_pref.getString(TOTAL_PRICE,"");
    }

    public void setTotalPrice(String values) {
        usereditor.putString(TOTAL_PRICE, values);
        usereditor.commit();
    }

    public String getTotalShippingPrice(){
        return user_pref.getString(TOTAL_SHIPPING,"");
    }

    public void setTotalShippingPrice(String value) {
        usereditor.putString(TOTAL_SHIPPING, value);
        usereditor.commit();
    }


    public String getAddr_name(){
        return user_pref.getString(Addr_name,"");
    }
    /**
     * Returns its argument unchanged so the caller can store and use the value in one expression;
     * it does not pass on whether commit succeeded.
     */
    public String setAddr_name(String str){
        usereditor.putString(Addr_name,str);
        usereditor.commit();
        return str;
    }
    public String getAddr(){
        return user_pref.getString(Addr,"");
    }
    public String setAddr(String str){
        usereditor.putString(Addr,str);
        usereditor.commit();
        return str;
    }

    /**
     * "PROFILE_ADDRESS" is a separate key from Addr, so the profile address and the delivery
     * address stored by setAddr are kept apart.
     */
    public String getProfileAddr(){ return user_pref.getString("PROFILE_ADDRESS","");}
    public String setProfileAddr(String str){
        usereditor.putString("PROFILE_ADDRESS",str);
        usereditor.commit();
        return str;
    }
    /**
     * "ADD_PINCODE" differs from the "Pincode" key behind getPincode and from "GLOBLE_PINCODE", so
     * these are three independent values.
     */
    public String getAddrPincode(){ return user_pref.getString("ADD_PINCODE","");}
    public String setAddrPincode(String str){
        usereditor.putString("ADD_PINCODE",str);
        usereditor.commit();
        return str;
    }


    public String getAddr_mobile_no(){
        return user_pref.getString(Addr_mobile_no,"");

    }
    public String setAddr_mobile_no(String str){
        usereditor.putString(Addr_mobile_no,str);
        usereditor.commit();
        return str;

    }

    public String getSenderId(){
        return user_pref.getString(SENDER_ID,"");
    }

    /**
     * Stored in the user file under SENDER_ID; read back by getSenderId.
     */
    public String setSenderID(String str){
        usereditor.putString(SENDER_ID,str);
        usereditor.commit();
        return str;
    }

    public String getQrPostMobile(){
        return user_pref.getString(QR_POST_MOBILE,"");
    }

    /**
     * Kept in the user file beside the password that setQrPostPassword and setPassword write.
     */
    public String setQrPostMobile(String str){
        usereditor.putString(QR_POST_MOBILE,str);
        usereditor.commit();
        return str;
    }

    public String  getQrPostPassword(){
        return user_pref.getString(QR_POST_PASSWORD,"");
    }

    public String setQrPostPassword(String str){
        usereditor.putString(QR_POST_PASSWORD,str);
        usereditor.commit();
        return str;
    }


    /**
     * Unlike most user-file getters, the default here is "0" rather than the empty string.
     */
    public String  getViewType(){
        return user_pref.getString(ViewType,"0");
    }

    public String setViewType(String str){
        usereditor.putString(ViewType,str);
        usereditor.commit();
        return str;
    }

    /**
     * Serialises the list to a JSON array with Gson and stores it as one string in the
     * PREF_PROOF_NAME file under the caller's key; a list of "a" and "b" is stored as the text
     * ["a","b"]. The key shares that file with the fixed keys here, so passing "email" would
     * replace what setKeyEmail stored.
     */
    public void saveArrayList(ArrayList<String> list, String key){
        Gson gson = new Gson();
        String json = gson.toJson(list);
        usereditor.putString(key,json);
        usereditor.commit();

    }

    /**
     * Reads the stored JSON and parses it back into a list; the anonymous TypeToken subclass
     * carries the String element type that ArrayList.class alone would lose. With nothing under
     * the key the read gives null and Gson returns null, so callers must check before use.
     */
    public ArrayList<String>  getArrayList(String key){
        Gson gson = new Gson();
        String json = user_pref.getString(key,null);
        Type type = new TypeToken<ArrayList<String>>(){}.getType();
        return gson.fromJson(json,type);
    }


    /**
     * Reads key "mainfilterID", which differs in case from the key behind getMainFilterID; keys
     * are case-sensitive, so the two hold separate values.
     */
    public String  getMainCategoryFilterId(){
      return  user_pref.getString(MAIN_CATEGORY_FILTER_ID,"");
    }
    public void setMainCategoryFilterId(String str){
        usereditor.putString(MAIN_CATEGORY_FILTER_ID,str);
        usereditor.commit();
    }

    /**
     * The cart product is kept as a single string; any structure inside it is up to the caller.
     */
    public String  getCartProduct(){
        return  user_pref.getString(CART_PRODUCT,"");
    }
    public void setCartProduct(String str){
        usereditor.putString(CART_PRODUCT,str);
        usereditor.commit();
    }


    /**
     * Generic accessors on the PREF_PROOF_NAME file for caller-named keys; they share one key
     * space with the typed methods, so getString(KEY_MOBILE, d) returns what setMobile stored.
     */
    public void putString(String id, String value) {
        usereditor.putString(id, value);
        usereditor.commit();
    }

    public String getString(String id, String defaultValue) {
        return user_pref.getString(id, defaultValue);
    }

    public void putBoolean(String id, boolean b) {
        usereditor.putBoolean(id,b);
        usereditor.commit();
    }

    /**
     * The caller supplies the default, unlike isLoggedIn and the other typed boolean getters,
     * which fall back to false.
     */
    public boolean getBoolean(String id, boolean b) {
        return user_pref.getBoolean(id,b);
    }

    public void putInt(String id, int intValue) {
        usereditor.putInt(id,intValue);
        usereditor.commit();
    }

    /**
     * Default 0, so a stored 0 and a missing key look the same; reading a key that holds a string
     * makes SharedPreferences throw ClassCastException.
     */
    public int getInt(String id) {
        return user_pref.getInt(id,0);
    }


    /**
     * The cart total lives in the PREF_NAME file, not the user file, and is kept as text.
     */
    public void setCartTotalValue(String str){
        cartTotalValue_editor.putString(CART_TOTAL_VALUE,str);
        cartTotalValue_editor.commit();
    }

    /**
     * Falls back to "0" rather than the empty string, so a fresh install reports a zero total.
     */
    public String getCartTotalValue(){
        return cartTotalValue_pref.getString(CART_TOTAL_VALUE,"0");
    }

    /**
     * Written through notificationTotalValue_editor while the getter reads cartTotalValue_pref;
     * both open PREF_NAME, so the getter sees this write.
     */
    public void setNotifocationTotalValue(int count){
        notificationTotalValue_editor.putInt("NOTIFICATION_COUNTER",count);
        notificationTotalValue_editor.commit();
    }

    /**
     * Returns 0 until a count has been written.
     */
    public int getNotifocationTotalValue(){
        return cartTotalValue_pref.getInt("NOTIFICATION_COUNTER",0);
    }

    public String  getUserAddressId(){
        return  user_pref.getString(USER_ADDRESS_ID,"");
    }
    public void setUserAddressId(String str){
        usereditor.putString(USER_ADDRESS_ID,str);
        usereditor.commit();
    }

    /**
     * Reads key "mainFilterID", distinct from the "mainfilterID" key of getMainCategoryFilterId.
     */
    public String getMainFilterID() {
        return user_pref.getString(mainFilterID, "");
    }


    public void setMainFilterID(String str) {
        usereditor.putString(mainFilterID,str);
        usereditor.commit();
    }


    public String  getCatID(){
        return  user_pref.getString(CAT_ID,"");
    }
    public void setCatID(String str){
        usereditor.putString(CAT_ID,str);
        usereditor.commit();
    }


    /**
     * otp_pref opens the same PREF_PROOF_NAME file as user_pref, so this value sits under key
     * "otp" beside the user data and is also reachable through getString.
     */
    public String getOtp(){
        return  otp_pref.getString(otp,"");

    }
    public void setOtp(String otp1){
        otpEditor.putString(otp,otp1);
        otpEditor.commit();
        Log.d(TAG,"User login session modified!");
    }

    /**
     * Stores the login flag in the user file; isLoggedIn falls back to false, so a fresh install
     * reads as logged out until this is called with true.
     */
    public void setlogin(boolean value){
        usereditor.putBoolean(IS_LOGIN,value);
        usereditor.commit();
        Log.d(TAG,"User login session modified!");
    }
    public boolean isLoggedIn(){
        return user_pref.getBoolean(IS_LOGIN,false);
    }

    /**
     * Stored in the PREF_NAME settings file under "DEVICE_ID", not in the user file, and read back
     * by getToken.
     */
    public void setToken(String value){
        settingEditor.putString("DEVICE_ID",value);
        settingEditor.commit();
        Log.d(TAG,"User login session modified!");
    }
    public String getToken(){
        return setting_pref.getString("DEVICE_ID","");
    }

    public void setIscart(boolean value){
        usereditor.putBoolean(ISCART,value);
        usereditor.commit();
    }
    /**
     * False until setIscart(true) has been committed.
     */
    public boolean iscart(){
        return user_pref.getBoolean(ISCART,false);
    }

    public void setIS_Place_order_success(boolean value){
        usereditor.putBoolean(IS_Place_order_success,value);
        usereditor.commit();
    }
    /**
     * Reads the order-success flag, false before it is first set.
     */
    public boolean IS_Place_order_success(){
        return user_pref.getBoolean(IS_Place_order_success,false);
    }




    /**
     * The skip flag goes to the PREF_NAME file through skipeditor; isSkip reads the same file and
     * falls back to false.
     */
    public void setSkip(boolean value){
        skipeditor.putBoolean(SKIP,value);
        skipeditor.commit();
        Log.d(TAG,"User login session modified!");
    }
    public boolean isSkip(){
        return skippref.getBoolean(SKIP,false);
    }



    /**
     * The generic getBoolean reads the PREF_PROOF_NAME file, so it does not see this value written
     * to PREF_NAME.
     */
    public void setCartAddLogin(boolean value){
        skipeditor.putBoolean(CART_ADD_Login,value);
        skipeditor.commit();
        Log.d(TAG,"User login session modified!");
    }



    /**
     * Reads the same KEY_USERNAME entry as getUsernam, so both return the same text.
     */
    public String getKeyUsername(){
        return user_pref.getString(KEY_USERNAME,"");
    }


    public void setKeyUsername(String s) {
        usereditor.putString(KEY_USERNAME,s);
        usereditor.commit();
    }




    public String getKeyEmail(){
        return user_pref.getString(KEY_EMAIL,"");
    }


    public void setKeyEmail(String s) {
        usereditor.putString(KEY_EMAIL,s);
        usereditor.commit();
    }

    /**
     * The GST value uses the literal key "GST" in the user file.
     */
    public String getGst(){
        return user_pref.getString("GST","");
    }
    public void setGst(String s) {
        usereditor.putString("GST",s);
        usereditor.commit();
    }

    /**
     * Empty string until setUserID has stored an id.
     */
    public String getUserID(){
        return user_pref.getString(KEY_USERID,"");
    }
    public void setUserID(String value){
        usereditor.putString(KEY_USERID,value);
        usereditor.commit();
    }

    public String getPincode(){
        return user_pref.getString("Pincode","");
    }

    public void setPincode(String pin) {
        usereditor.putString("Pincode",pin);
        usereditor.commit();
    }


    /**
     * The role is stored as text under KEY_ROLE in the user file.
     */
    public String getRole(){
        return user_pref.getString(KEY_ROLE,"");
    }

    public void setRole(String role) {
        usereditor.putString(KEY_ROLE,role);
        usereditor.commit();
    }

    public String getFname(){
        return user_pref.getString(KEY_FNAME,"");
    }

    public void setFname(String fname) {
        usereditor.putString(KEY_FNAME,fname);
        usereditor.commit();
    }

    public String getLname(){
        return user_pref.getString(KEY_LNAME,"");
    }
    public void setLname(String lname) {
        usereditor.putString(KEY_LNAME,lname);
        usereditor.commit();
    }

    /**
     * Returns the number exactly as stored by setMobile, with no prefix added, unlike setPhoneNo.
     */
    public String getMobile(){
        return user_pref.getString(KEY_MOBILE,"");
    }


    public void setMobile(String phone) {
        usereditor.putString(KEY_MOBILE,phone);
        usereditor.commit();
    }


    /**
     * Same key and default as getKeyUsername.
     */
    public String getUsernam(){
        return user_pref.getString(KEY_USERNAME,"");
    }


    /**
     * Writes under QR_POST_PASSWORD, the key a login stores its password under (read back by
     * getQrPostPassword), so the stored username is left as it was.
     */
    public void setPassword(String pass) {
        usereditor.putString(QR_POST_PASSWORD,pass);
        usereditor.commit();
    }






    /**
     * Uses counteditor on the PREF_NAME file; issetFilter reads countpref on that same file, so it
     * sees this write.
     */
    public void setISFilter(boolean value){
        counteditor.putBoolean(ISFilter,value);
        counteditor.commit();
        Log.d(TAG,"User login session modified!");
    }
    public boolean issetFilter(){
        return countpref.getBoolean(ISFilter,false);
    }

    /**
     * From here on, settings live in the PREF_NAME file under literal keys and are kept as strings
     * even when they look like switches or amounts, so callers compare or parse text.
     */
    public String getShippingOnOff(){
        return setting_pref.getString("SHIPPING_ON_OFF","");
    }
    /**
     * Returns the value it was given, not the result of commit.
     */
    public String setShippingOnOff(String value) {
        settingEditor.putString("SHIPPING_ON_OFF",value);
        settingEditor.commit();
        return value;
    }

    public String getShippingFree(){
        return setting_pref.getString("SHIPPING_FREE","");
    }
    public void setShippingFree(String value) {
        settingEditor.putString("SHIPPING_FREE",value);
        settingEditor.commit();
    }



    public String getCouponOnOff(){
        return setting_pref.getString("COUPON_ON_OFF","");
    }
    public void setCouponOnOff(String value) {
        settingEditor.putString("COUPON_ON_OFF",value);
        settingEditor.commit();
    }

    /**
     * Falls back to "0" so a caller parsing the charge gets zero before any setting is stored.
     */
    public String getCodCharge(){
        return setting_pref.getString("COD_CHARGE","0");
    }
    public void setCodCharge(String value) {
        settingEditor.putString("COD_CHARGE",value);
        settingEditor.commit();
    }

    public String getPayonlineBy(){
        return setting_pref.getString("PAYONLINE_BY","");
    }
    public void setPayonlineBy(String value) {
        settingEditor.putString("PAYONLINE_BY",value);
        settingEditor.commit();
    }

    public String getPayonlineAmt(){
        return setting_pref.getString("PAYONLINE_AMT","");
    }
    public void setPayonlineAmt(String value) {
        settingEditor.putString("PAYONLINE_AMT",value);
        settingEditor.commit();
    }

    public String getCodLimitAmt(){
        return setting_pref.getString("COD_LIMIT","");
    }
    public void setCodLimitAmt(String value) {
        settingEditor.putString("COD_LIMIT",value);
        settingEditor.commit();
    }

    public String getPhoneNo(){
        return setting_pref.getString("CALL_US","");
    }
    /**
     * Stores the value with "91" in front: passing "9876543210" stores "919876543210", and passing
     * text that already begins with "91" adds it a second time.
     */
    public void setPhoneNo(String value) {
        settingEditor.putString("CALL_US","91"+value);
        settingEditor.commit();
    }

    /**
     * Falls back to "1", one of the few settings whose default is not the empty string or "0".
     */
    public String getCancelOrder(){
        return setting_pref.getString("CANCEL_ORDER","1");
    }
    public void setCancelOrder(String value) {

        settingEditor.putString("CANCEL_ORDER",value);
        settingEditor.commit();
    }

    /**
     * RETURN_ALLOW and RETURN_DAYS are separate keys; setReturnDays writes only the days and
     * setReturnAllow only the flag.
     */
    public String getReturnAllow(){
        return setting_pref.getString("RETURN_ALLOW","0");
    }
    public void setReturnDays(String value) {
        settingEditor.putString("RETURN_DAYS",value);
        settingEditor.commit();
    }
    public String getReturnDays(){
        return setting_pref.getString("RETURN_DAYS","");
    }
    public void setReturnAllow(String value) {
        settingEditor.putString("RETURN_ALLOW",value);
        settingEditor.commit();
    }


    public String getPaymentMethod(){
        return setting_pref.getString("PAYMENT_METHOD","");
    }
    public void setPaymentMethod(String value) {
        settingEditor.putString("PAYMENT_METHOD",value);
        settingEditor.commit();
    }

    /**
     * Falls back to "0" even though the value is a name.
     */
    public String getVendorName(){
        return setting_pref.getString("VENDOR_NAME","0");
    }
    public void setVendorName(String value) {
        settingEditor.putString("VENDOR_NAME",value);
        settingEditor.commit();
    }

    /**
     * Falls back to "1" until the setting is written.
     */
    public String getMultiVendor(){
        return setting_pref.getString("MULTI_VENDOR","1");
    }
    public void setMultiVendor(String value) {
        settingEditor.putString("MULTI_VENDOR",value);
        settingEditor.commit();
    }

    /**
     * A string setting under "SKIP_LOGIN", separate from the boolean "skip" flag behind isSkip,
     * which lives in the same file.
     */
    public String getSkipLogin(){
        return setting_pref.getString("SKIP_LOGIN","0");
    }
    public void setSkipLogin(String value) {
        settingEditor.putString("SKIP_LOGIN",value);
        settingEditor.commit();
    }

    public String getCode(){
        return setting_pref.getString("CODE","");
    }
    public void setCode(String value) {
        settingEditor.putString("CODE",value);
        settingEditor.commit();
    }

    /**
     * The balance is text, "0" until set, so arithmetic needs parsing first.
     */
    public String getBalance(){
        return setting_pref.getString("BALANCE","0");
    }
    public void setBalance(String value) {
        settingEditor.putString("BALANCE",value);
        settingEditor.commit();
    }

    /**
     * One of the few settings stored as an int; 0 both before any write and after setAgree(0).
     */
    public int getAgree(){
        return setting_pref.getInt("AGREE",0);
    }
    public void setAgree(int value) {
        settingEditor.putInt("AGREE",value);
        settingEditor.commit();
    }

    public String getShopByDept(){
        return setting_pref.getString("SHOP_BY_DEPT","0");
    }

    public void setShopByDept(String value) {
        settingEditor.putString("SHOP_BY_DEPT",value);
        settingEditor.commit();
    }

    /**
     * "SHOP_3BANNERS" is a different key from "CAT_3_BANNER_ON_OFF" used by getCat3BannerOnOff.
     */
    public String getShopBanners(){
        return setting_pref.getString("SHOP_3BANNERS","0");
    }
    public void setShopBanners(String value) {
        settingEditor.putString("SHOP_3BANNERS",value);
        settingEditor.commit();
    }

    public String getWhatsApp(){
        return setting_pref.getString("WHATSAPP","");
    }
    public void setWhatsApp(String value) {
        settingEditor.putString("WHATSAPP",value);
        settingEditor.commit();
    }

    public String getShopByCategory(){
        return setting_pref.getString("SHOP_BY_CATEGORY","");
    }
    public void setShopByCategory(String value) {
        settingEditor.putString("SHOP_BY_CATEGORY",value);
        settingEditor.commit();
    }

    public String getCartTotalLimit(){
        return setting_pref.getString("CART_TOTAL_LIMIT","");
    }
    public void setCartTotalLimit(String value) {
        settingEditor.putString("CART_TOTAL_LIMIT",value);
        settingEditor.commit();
    }

    public String getProdWithVari(){
        return setting_pref.getString("PROD_WITH_VARI_APP","");
    }
    public void setProdWithVari(String value) {
        settingEditor.putString("PROD_WITH_VARI_APP",value);
        settingEditor.commit();
    }

    public String getWalOnOff(){
        return setting_pref.getString("WLT_ON_OFF","");
    }
    public void setWalOnOff(String value) {
        settingEditor.putString("WLT_ON_OFF",value);
        settingEditor.commit();
    }

    public String getWalOrderLimit(){
        return setting_pref.getString("WLT_ORDER_LIMIT","");
    }
    public void setWalOrderLimit(String value) {
        settingEditor.putString("WLT_ORDER_LIMIT",value);
        settingEditor.commit();
    }

    public String getAppListLayout(){
        return setting_pref.getString("APP_LIST_LAYOUT","");
    }
    public void setAppListLayout(String value) {
        settingEditor.putString("APP_LIST_LAYOUT",value);
        settingEditor.commit();
    }

    public String getHomeSingleGrid(){
        return setting_pref.getString("HOME_SINGLE_CATEGORY_GRID","");
    }
    public void setHomeSingleGrid(String value) {
        settingEditor.putString("HOME_SINGLE_CATEGORY_GRID",value);
        settingEditor.commit();
    }

    public String getHomeListingCategory(){
        return setting_pref.getString("HOME_LISTING_CATEGORY","");
    }
    public void setHomeListingCategory(String value) {
        settingEditor.putString("HOME_LISTING_CATEGORY",value);
        settingEditor.commit();
    }

    public String getRedirect(){
        return setting_pref.getString("REDIRECT","");
    }
    public void setRedirect(String value) {
        settingEditor.putString("REDIRECT",value);
        settingEditor.commit();
    }

    /**
     * Reads "REDIRECT_ID", the value paired with getRedirect, not a user or record id.
     */
    public String getId(){
        return setting_pref.getString("REDIRECT_ID","");
    }
    public void setId(String value) {
        settingEditor.putString("REDIRECT_ID",value);
        settingEditor.commit();
    }

    /**
     * The whole pincode set is kept as one string; splitting it is up to the caller.
     */
    public String getPinCodes(){
        return setting_pref.getString("SHIP_PINCODES","");
    }
    public void setPinCodes(String value) {
        settingEditor.putString("SHIP_PINCODES",value);
        settingEditor.commit();
    }

    public String getPickupAddress(){
        return setting_pref.getString("PICKUP_ADDRESS","");
    }
    public void setPickupAddress(String value) {
        settingEditor.putString("PICKUP_ADDRESS",value);
        settingEditor.commit();
    }

    public String getOrderOnWhatsapp(){
        return setting_pref.getString("ORDER_ON_WHATSAPP","");
    }
    public void setOrderOnWhatsapp(String value) {
        settingEditor.putString("ORDER_ON_WHATSAPP",value);
        settingEditor.commit();
    }

    public String getManageStock(){
        return setting_pref.getString("MANAGE_STOCK","0");
    }
    public void setManageStock(String value) {
        settingEditor.putString("MANAGE_STOCK",value);
        settingEditor.commit();
    }


    public String getShipFreeOrder(){
        return setting_pref.getString("SHIP_FREE_ORDER","");
    }
    public void setShipFreeOrder(String value) {
        settingEditor.putString("SHIP_FREE_ORDER",value);
        settingEditor.commit();
    }

    /**
     * Reads key "PINCODE_ON_OFF", falling back to "0".
     */
    public String getPincodeWise(){
        return setting_pref.getString("PINCODE_ON_OFF","0");
    }
    public void setPincodeWise(String value) {
        settingEditor.putString("PINCODE_ON_OFF",value);
        settingEditor.commit();
    }

    /**
     * Writes "CITYWISE_ON_OFF", read by getCityWise with default "0".
     */
    public void setCityWise(String value) {
        settingEditor.putString("CITYWISE_ON_OFF",value);
        settingEditor.commit();
    }

    public String getCityWise(){
        return setting_pref.getString("CITYWISE_ON_OFF","0");
    }

    public String getGloblePincode(){
        return setting_pref.getString("GLOBLE_PINCODE","");
    }
    /**
     * Despite the name this only writes "GLOBLE_PINCODE", the key getGloblePincode reads.
     */
    public void setgetGloblePincode(String value) {
        settingEditor.putString("GLOBLE_PINCODE",value);
        settingEditor.commit();
    }

    public String getGlobleCity(){
        return setting_pref.getString("GLOBLE_CITY","");
    }
    /**
     * Writes "GLOBLE_CITY", the key getGlobleCity reads.
     */
    public void setgetGlobleCity(String value) {
        settingEditor.putString("GLOBLE_CITY",value);
        settingEditor.commit();
    }

    /**
     * Returns whatever version text was last stored, empty before the first write.
     */
    public String getAppVersion(){
        return setting_pref.getString("APP_VERSION","");
    }
    public void setAppVersion(String value) {
        settingEditor.putString("APP_VERSION",value);
        settingEditor.commit();
    }

    public String getDeliveryOnOff(){
        return setting_pref.getString("DELIVERY_ON_OFF","");
    }
    public void setDeliveryOnOff(String value) {
        settingEditor.putString("DELIVERY_ON_OFF",value);
        settingEditor.commit();
    }

    /**
     * Falls back to "0" until a value is stored.
     */
    public String getDeliveryDateOn(){
        return setting_pref.getString("DELIVERY_DATE_ON","0");
    }
    public void setDeliveryDateOn(String value) {
        settingEditor.putString("DELIVERY_DATE_ON",value);
        settingEditor.commit();
    }

    public String getCodMaxLimit(){
        return setting_pref.getString("COD_MAX_LIMIT","");
    }
    public void setCodMaxLimit(String value) {
        settingEditor.putString("COD_MAX_LIMIT",value);
        settingEditor.commit();
    }

    /**
     * Falls back to "0" until the discount setting is stored.
     */
    public String getDiscountSystem(){
        return setting_pref.getString("DISCOUNT_SYSTEM","0");
    }
    public void setDiscountSystem(String value) {
        settingEditor.putString("DISCOUNT_SYSTEM",value);
        settingEditor.commit();
    }

    /**
     * Writes "CAT_3_BANNER_ON_OFF"; getCat3BannerOnOff falls back to "0".
     */
    public void setCat3BannerOnOff(String value) {
        settingEditor.putString("CAT_3_BANNER_ON_OFF",value);
        settingEditor.commit();
    }
    public String getCat3BannerOnOff(){
        return setting_pref.getString("CAT_3_BANNER_ON_OFF","0");
    }

    /**
     * Writes "IMAGE_ON_OFF"; getImageOnOff returns "0" before the first write.
     */
    public void setImageOnOff(String value) {
        settingEditor.putString("IMAGE_ON_OFF",value);
        settingEditor.commit();
    }
    public String getImageOnOff(){
        return setting_pref.getString("IMAGE_ON_OFF","0");
    }





}

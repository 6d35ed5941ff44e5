/*
 * Stores and retrieves one value per fixed key in a single shared preferences file named by
 * PREFERENCES_NAME, through static keep and read pairs that take a Context. Each keep method opens
 * the file, writes one value through an Editor and calls commit. Each read method returns the
 * stored value, or a default of empty string, 0 or false when the key is absent. All methods share
 * the one file, so clear wipes every key at once. A key's type must stay the same between its keep
 * and read methods, because reading a key stored under another type throws ClassCastException.
 */
package com.lordenia.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {

	/**
	 * All methods use this one file name. If it changes, earlier saved values stay in the old
	 * file, and every read returns its default until the values are saved again.
	 */
	private static final String PREFERENCES_NAME = "com.tanly.lm";
	
	/**
	 * Removes every key in the file, not only one group. Afterwards string reads return "", int
	 * reads return 0 and readNewbie returns false.
	 */
	public static void clear(Context context) {
		// Every method passes the same mode flag, so use it for any key you add as well.
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		// commit blocks until the change is written. Its boolean result is dropped, so callers
		// cannot tell whether the write succeeded.
		editor.commit();
	}

	 /**
	  * Stores an int under "read". readRead returns 0 both after keepRead(context, 0) and when
	  * nothing was saved, so the two cases cannot be told apart.
	  */
	 public static void keepRead(Context context, int text) {
	  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
	    Context.MODE_MULTI_PROCESS);
	  SharedPreferences.Editor editor = pref.edit();
	  editor.putInt("read", text);
	  editor.commit();
	 }

	 public static int readRead(Context context) {
	  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
	    Context.MODE_MULTI_PROCESS);
	  return pref.getInt("read", 0);
	 }
	 /**
	  * Uses the key "unread", which is independent of "read". Updating one count leaves the other
	  * unchanged.
	  */
	 public static void keepUnread(Context context, int text) {
		  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
		    Context.MODE_MULTI_PROCESS);
		  SharedPreferences.Editor editor = pref.edit();
		  editor.putInt("unread", text);
		  editor.commit();
		 }

		 public static int readUnread(Context context) {
		  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
		    Context.MODE_MULTI_PROCESS);
		  return pref.getInt("unread", 0);
		 }

	 /**
	  * Stores a free-form string under "text". The read side falls back to "" when the key is
	  * absent.
	  */
	 public static void keepText(Context context, String text) {
	  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
	    Context.MODE_MULTI_PROCESS);
	  SharedPreferences.Editor editor = pref.edit();
	  editor.putString("text", text);
	  editor.commit();
	 }

	 public static String readText(Context context) {
	  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
	    Context.MODE_MULTI_PROCESS);
	  // An empty string comes back both for a saved "" and for a key never saved.
	  return pref.getString("text", "");
	 }
	 //保存用户名
	 public static void keepUser(Context context, String text) {
	  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
	    Context.MODE_MULTI_PROCESS);
	  SharedPreferences.Editor editor = pref.edit();
	  editor.putString("user", text);
	  editor.commit();
	 }

	 public static String readUser(Context context) {
	  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
	    Context.MODE_MULTI_PROCESS);
	  return pref.getString("user", "");
	 }
	//保存密码
	 public static void keepPwd(Context context, String text) {
	  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
	    Context.MODE_MULTI_PROCESS);
	  SharedPreferences.Editor editor = pref.edit();
	  editor.putString("pwd", text);
	  editor.commit();
	 }
	//保存员工号
	 public static void keepEmplno(Context context, String text) {
	  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
	    Context.MODE_MULTI_PROCESS);
	  SharedPreferences.Editor editor = pref.edit();
	  editor.putString("emplno", text);
	  editor.commit();
	 }

	 public static String readEmplno(Context context) {
	  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
	    Context.MODE_MULTI_PROCESS);
	  return pref.getString("emplno", "");
	 }
	 public static String readPwd(Context context) {
	  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
	    Context.MODE_MULTI_PROCESS);
	  return pref.getString("pwd", "");
	 }
	 //保存Token
	 public static void keepToken(Context context, String text) {
	  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
	    Context.MODE_MULTI_PROCESS);
	  SharedPreferences.Editor editor = pref.edit();
	  editor.putString("token", text);
	  editor.commit();
	 }

	 public static String readToken(Context context) {
	  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
	    Context.MODE_MULTI_PROCESS);
	  return pref.getString("token", "");
	 }
	 /**
	  * Uses the key "splashmd5", which is separate from the "splash" key written by keepSplash.
	  * The two values are saved and cleared independently.
	  */
	 public static void keepSplashMd5(Context context, String text) {
		  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
		    Context.MODE_MULTI_PROCESS);
		  SharedPreferences.Editor editor = pref.edit();
		  editor.putString("splashmd5", text);
		  editor.commit();
		 }

		 public static String readSplashMd5(Context context) {
		  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
		    Context.MODE_MULTI_PROCESS);
		  return pref.getString("splashmd5", "");
		 }
		
		 
		 //保存城市id
		 public static void keepCityId(Context context, String number) {
			  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
			    Context.MODE_MULTI_PROCESS);
			  SharedPreferences.Editor editor = pref.edit();
			  editor.putString("cityid", number);
			  editor.commit();
			 }
		 public static String readCityId(Context context) {
			  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
			    Context.MODE_MULTI_PROCESS);
			  return pref.getString("cityid", "");
			 }
		 //保存城市id列表
		 public static void keepCityIds(Context context, String number) {
			  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
			    Context.MODE_MULTI_PROCESS);
			  SharedPreferences.Editor editor = pref.edit();
			  editor.putString("cityids", number);
			  editor.commit();
			 }

			 public static String readCityIds(Context context) {
			  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
			    Context.MODE_MULTI_PROCESS);
			  return pref.getString("cityids", "");
			 }
		     //保存城市名称
			  public static void keepCityName(Context context, String cityname) {
				  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
				    Context.MODE_MULTI_PROCESS);
				  SharedPreferences.Editor editor = pref.edit();
				  editor.putString("cityname", cityname);
				  editor.commit();
				 }

				 public static String readCityName(Context context) {
				  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
				    Context.MODE_MULTI_PROCESS);
				  return pref.getString("cityname", "");
				 }
				 //保存城市名称
				  public static void keepCityNames(Context context, String cityname) {
					  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
					    Context.MODE_MULTI_PROCESS);
					  SharedPreferences.Editor editor = pref.edit();
					  editor.putString("citynames", cityname);
					  editor.commit();
					 }

					 public static String readCityNames(Context context) {
					  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
					    Context.MODE_MULTI_PROCESS);
					  return pref.getString("citynames", "");
					 }
				 
				 
				//保存所选小区
				  public static void keepXiaoqu(Context context, String xiaoqu) {
					  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
					    Context.MODE_MULTI_PROCESS);
					  SharedPreferences.Editor editor = pref.edit();
					  editor.putString("xiaoqu", xiaoqu);
					  editor.commit();
					 }

					 public static String readXiaoqu(Context context) {
					  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
					    Context.MODE_MULTI_PROCESS);
					  return pref.getString("xiaoqu", "");
					 }
				//保存小区id
				  public static void keepXiaoquID(Context context, String xiaoquid) {
					  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
					    Context.MODE_MULTI_PROCESS);
					  SharedPreferences.Editor editor = pref.edit();
					  editor.putString("xiaoquid", xiaoquid);
					  editor.commit();
					 }

					 public static String readXiaoquID(Context context) {
					  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
					    Context.MODE_MULTI_PROCESS);
					  return pref.getString("xiaoquid", "");
					 } 
					//保存splash
					  public static void keepSplash(Context context, String url) {
						  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
						    Context.MODE_MULTI_PROCESS);
						  SharedPreferences.Editor editor = pref.edit();
						  editor.putString("splash", url);
						  editor.commit();
						 }

						 public static String readSplash(Context context) {
						  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
						    Context.MODE_MULTI_PROCESS);
						  return pref.getString("splash", "");
						 }	
    				 //保存用户地址
						  public static void keepAddress(Context context, String address) {
							  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
							    Context.MODE_MULTI_PROCESS);
							  SharedPreferences.Editor editor = pref.edit();
							  editor.putString("address", address);
							  editor.commit();
							 }
						  public static String readAddress(Context context) {
							  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
							    Context.MODE_MULTI_PROCESS);
							  return pref.getString("address", "");
							 }		
						  
						   //保存地址状态
						  public static void keepAddress_status(Context context, String address) {
							  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
							    Context.MODE_MULTI_PROCESS);
							  SharedPreferences.Editor editor = pref.edit();
							  editor.putString("address_status", address);
							  editor.commit();
							 }
						  public static String readAddress_status(Context context) {
							  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
							    Context.MODE_MULTI_PROCESS);
							  return pref.getString("address_status", "");
							 }
						  //保存用户头像
						  public static void keep_head(Context context, String address) {
							  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
							    Context.MODE_MULTI_PROCESS);
							  SharedPreferences.Editor editor = pref.edit();
							  editor.putString("head", address);
							  editor.commit();
							 }
						  public static String read_head(Context context) {
							  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
							    Context.MODE_MULTI_PROCESS);
							  return pref.getString("head", "");
							 }
						  //保存楼号
						  public static void keep_buildingguid(Context context, String buildingguid) {
							  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
							    Context.MODE_MULTI_PROCESS);
							  SharedPreferences.Editor editor = pref.edit();
							  editor.putString("buildingguid", buildingguid);
							  editor.commit();
							 }
						  public static String read_buildingguid(Context context) {
							  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
							    Context.MODE_MULTI_PROCESS);
							  return pref.getString("buildingguid", "");
							 }
						  //保存msgnum
						  public static void keep_msgnum(Context context, int num) {
							  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
							    Context.MODE_MULTI_PROCESS);
							  SharedPreferences.Editor editor = pref.edit();
							 editor.putInt("msgnum", num);
							  editor.commit();
							 }
						  public static int read_msgnum(Context context) {
							  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
							    Context.MODE_MULTI_PROCESS);
							  return pref.getInt("msgnum", 0);
							 }
			  /**
			   * 保存购物车中商品数，负数按0保存
			   * @param context
			   * @param text
			   */
			  public static void keepCartUnread(Context context, int text) {
				  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
				    Context.MODE_MULTI_PROCESS);
				  SharedPreferences.Editor editor = pref.edit();
				  // For example, -3 is written as 0 and 5 is written as 5. With 0 as the read
				  // default, readCartUnread never returns a negative number from this writer.
				  editor.putInt("cartunread", text<0 ? 0 : text);
				  editor.commit();
				 }

				 public static int readCartUnread(Context context) {
				  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
				    Context.MODE_MULTI_PROCESS);
				  return pref.getInt("cartunread", 0);
				 }						  
						 
			/**
			 * 保存购物车中选中的商品状态
			 * @param context
			 * @param text
			 */
			  public static void keepListCheckedStatus(Context context, String text) {
				  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
				    Context.MODE_MULTI_PROCESS);
				  SharedPreferences.Editor editor = pref.edit();
				  editor.putString("listcheckedstatus", text);
				  editor.commit();
				 }

				 public static String readListCheckedStatus(Context context) {
				  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
				    Context.MODE_MULTI_PROCESS);
				  return pref.getString("listcheckedstatus", "");
				 }
				 
						 /**
						  * Key "shop_1". keepShop_2 writes "shop_2", so the two values are
						  * independent.
						  */
						 public static void keepShop_1(Context context, String shop) {
							  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
							    Context.MODE_MULTI_PROCESS);
							  SharedPreferences.Editor editor = pref.edit();
							  editor.putString("shop_1", shop);
							  editor.commit();
							 }

							 public static String readShop_1(Context context) {
							  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
							    Context.MODE_MULTI_PROCESS);
							  return pref.getString("shop_1", "");
							 }
	
							 //保存手机号
							 public static void keepMobile(Context context, String mobile) {
								  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
								    Context.MODE_MULTI_PROCESS);
								  SharedPreferences.Editor editor = pref.edit();
								  editor.putString("mobile", mobile);
								  editor.commit();
								 }

								 public static String readmobile(Context context) {
								  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
								    Context.MODE_MULTI_PROCESS);
								  return pref.getString("mobile", "");
								 }	
								 
								 //保存role
								 public static void keepRole(Context context, String role) {
									  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
									    Context.MODE_MULTI_PROCESS);
									  SharedPreferences.Editor editor = pref.edit();
									  editor.putString("role", role);
									  editor.commit();
									 }

									 public static String readRole(Context context) {
									  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
									    Context.MODE_MULTI_PROCESS);
									  return pref.getString("role", "");
									 }			
									 
									 //保存密码
									 public static void keeppsd(Context context, String psd) {
										  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
										    Context.MODE_MULTI_PROCESS);
										  SharedPreferences.Editor editor = pref.edit();
										  editor.putString("psd", psd);
										  editor.commit();
										 }

										 public static String readpsd(Context context) {
										  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
										    Context.MODE_MULTI_PROCESS);
										  return pref.getString("psd", "");
										 }			 		 			
						 /**
						  * Second shop slot, under the key "shop_2". It is read by readShop_2.
						  */
						 public static void keepShop_2(Context context, String shop) {
							  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
							    Context.MODE_MULTI_PROCESS);
							  SharedPreferences.Editor editor = pref.edit();
							  editor.putString("shop_2", shop);
							  editor.commit();
							 }

							 public static String readShop_2(Context context) {
							  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
							    Context.MODE_MULTI_PROCESS);
							  return pref.getString("shop_2", "");
							 }
	
							 /**
							  * Stored under "url" and read by readURL.
							  */
							 public static void keepURL(Context context, String url) {
								  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
								    Context.MODE_MULTI_PROCESS);
								  SharedPreferences.Editor editor = pref.edit();
								  editor.putString("url", url);
								  editor.commit();
								 }	
							 
						
			    	/**
			    	 * Only ever writes true. No method in this class writes false, so the flag
			    	 * returns to false only through clear.
			    	 */
			    	public static void keepNewbie(Context context) {
								  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
								    Context.MODE_MULTI_PROCESS);
								  SharedPreferences.Editor editor = pref.edit();
								  editor.putBoolean("newbie", true);
								  editor.commit();
								 }	
			    	
			    	public static boolean readNewbie(Context context) {
							  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
							    Context.MODE_MULTI_PROCESS);
							  // Returns false before the first keepNewbie call and after clear.
							  return pref.getBoolean("newbie", false);

			    	}
							 
							 public static String readURL(Context context) {
								  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
								    Context.MODE_MULTI_PROCESS);
								  return pref.getString("url", "");
								 }	
							 /**
							  * Key "apppath". The matching read method is reaAPPPATH.
							  */
							 public static void keepAPPPATH(Context context, String apppath) {
								  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
								    Context.MODE_MULTI_PROCESS);
								  SharedPreferences.Editor editor = pref.edit();
								  editor.putString("apppath", apppath);
								  editor.commit();
								 }	
							 
						
			    	public static String reaAPPPATH(Context context) {
							  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
							    Context.MODE_MULTI_PROCESS);
							  return pref.getString("apppath", "");

			    	} 
}

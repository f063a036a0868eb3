/*
 * Persists one GameData object in the app's private SharedPreferences file named base64. It
 * Java-serialises the object and stores the Base64 text under the key object. getInstance returns
 * one shared instance and replaces the stored Activity on every call, so load and save use
 * whichever Activity was passed last. Both methods are synchronized on that instance, so a save
 * and a load never interleave.
 */
package com.brivira.farmTD3.jallatro;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.brivira.farmTD3.GameData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import org.apache.commons.codec.binary.Base64;

public final class GameSaveStore {
	private GameSaveStore() {

	}

	private static GameSaveStore instance = null;

	private static Activity context = null;

	public static GameSaveStore getInstance(Activity context) {
		if (context == null) {
			new NullPointerException("JallatroSaveObeject getinstance(Activity context)中context不能为空");
		}
		// The context is replaced even when the instance already exists.
		GameSaveStore.context = context;
		if (instance == null) {
			instance = new GameSaveStore();
		}
		return instance;
	}

	private String tag = "JallatroSaveObeject";

	/**
	 * 读取本地保存的游戏信息
	 * 
	 * @return 保存的游戏信息，读取失败时为null
	 */
	public synchronized GameData load() {
		SharedPreferences sharedPreferences = this.context
				.getSharedPreferences("base64", Activity.MODE_PRIVATE);
		// With nothing saved, the empty string decodes to no bytes and the ObjectInputStream
		// constructor throws EOFException, so load returns null.
		String productBase64 = sharedPreferences.getString("object", "");
		// 将base64格式字符串还原成byte数组
		byte[] base64 = Base64.decodeBase64(productBase64.getBytes());
		// 将byte数组写入输入流
		ByteArrayInputStream bais = new ByteArrayInputStream(base64);
		ObjectInputStream bis;
		Object obj;
		GameData data = null;
		try {
			bis = new ObjectInputStream(bais);
			// 将流读取为对象Object
			try {
				obj = bis.readObject();
				// 将Object对象强制转换为GameData对象
				data = (GameData) obj;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// data stays null after any read or class-lookup failure, so callers must handle null.
		return data;
	}

	/**
	 * 保存游戏信息到本地文件里
	 * 
	 * @param obeject
	 */
	public synchronized void save(GameData obeject) {
		/**
		 * 创建sharedPreferences，并指定文件名为base64
		 */
		SharedPreferences sharedPreferences = this.context
				.getSharedPreferences("base64", Activity.MODE_PRIVATE);
		// 创建字节输出流
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// 创建对象输出流，并封装字节流
		ObjectOutputStream oos;
		String productBase64 = null;
		try {
			oos = new ObjectOutputStream(baos);
			// 将对象放到输出流中
			oos.writeObject(obeject);
			// 将对象转换成byte数组，并将其进行base64编码
			productBase64 = new String(Base64.encodeBase64(baos.toByteArray()));
			// 创建一个SharedPreferences.Editor接口对象
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// 将编码后的字符串写到base64.xml文件中
			editor.putString("object", productBase64);
			// commit writes synchronously. If GameData cannot be serialised, writeObject throws an
			// IOException that is only logged, and the previous save is kept.
			editor.commit();
		} catch (IOException e) {
			Log.e(tag, "------类XiaoaoSaveObeject存储异常-----");
		}
	}
}

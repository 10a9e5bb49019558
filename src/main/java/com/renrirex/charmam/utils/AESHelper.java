/*
 * Encrypts short strings with AES-GCM under a key derived from a per-device random seed. seed
 * reads or creates that seed, getKey hashes it into a 128-bit key, encrypt prepends a fresh IV to
 * the ciphertext and Base64-encodes both, and decrypt splits them again; both calls need the same
 * seed string.
 */
package com.renrirex.charmam.utils;

import android.content.Context;
import android.util.Base64;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密工具，用于保存到SharedPreferences的密码
 * 
 */
public final class AESHelper {

	/**
	 * 随机IV的长度（字节），放在密文前面
	 */
	private static final int IV_LENGTH = 12;

	private AESHelper() {
	}

	/**
	 * 加密，结果为Base64文本（IV+密文）
	 */
	public static String encrypt(String seed, String cleartext) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		// A fresh random IV per call makes equal texts encrypt differently; GCM must not reuse an
		// IV under one key.
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, getKey(seed), new GCMParameterSpec(128, iv));
		byte[] encrypted = cipher.doFinal(cleartext.getBytes("UTF-8"));
		// copyOf extends the IV with zeros to the full length, then the ciphertext and its 16-byte
		// tag are copied in after it.
		byte[] result = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
		System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
		return Base64.encodeToString(result, Base64.NO_WRAP);
	}

	/**
	 * 解密，空串（未保存密码）得空串；格式错误或密钥不对时抛出异常
	 */
	public static String decrypt(String seed, String encrypted) throws Exception {
		if (encrypted.isEmpty()) {
			return "";
		}
		byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		// A wrong seed or altered data fails the GCM tag check inside doFinal.
		cipher.init(Cipher.DECRYPT_MODE, getKey(seed), new GCMParameterSpec(128, data, 0, IV_LENGTH));
		return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), "UTF-8");
	}

	/**
	 * 本机的种子：第一次用时随机生成，存在应用的no-backup目录里，不与密文一起放在SharedPreferences中
	 */
	public static synchronized String seed(Context context) throws Exception {
		File file = new File(context.getNoBackupFilesDir(), "aes_seed");
		byte[] seed = new byte[32];
		// A missing file has length 0, so a seed is made on first use; a file of any length other
		// than 32 bytes is overwritten, after which older ciphertext no longer decrypts.
		if (file.length() != seed.length) {
			new SecureRandom().nextBytes(seed);
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(seed);
			} finally {
				out.close();
			}
		}
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try {
			in.readFully(seed);
		} finally {
			in.close();
		}
		return Base64.encodeToString(seed, Base64.NO_WRAP);
	}

	/**
	 * 由种子固定地得出密钥（SHA-256的前16字节），重启后仍能解密
	 */
	private static SecretKeySpec getKey(String seed) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
		// Only the first 16 of the 32 hash bytes are used, giving an AES-128 key.
		return new SecretKeySpec(hash, 0, 16, "AES");
	}
}

package com.talvaza.niceWeather.util.font;

/**
 * Throws NullPointerException carrying the given message when check is null; otherwise does
 * nothing.
 */
public class CheckNullPointer {
	/**
	 * 检查变量是否为空
	 * @param check 要检查变量
	 * @param message 出现异常后，抛出的字符串
	 */
	public static void checkNullPoint(Object check, String message) {
		if (check == null) {
			throw new NullPointerException(message);
		}
	}
}

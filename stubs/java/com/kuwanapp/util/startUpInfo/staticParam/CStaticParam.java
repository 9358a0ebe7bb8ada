package com.kuwanapp.util.startUpInfo.staticParam;

/**
 * Stand-in for the vendor's start-up statistics switch: true until a start is recorded.
 */
public class CStaticParam {
	public static boolean CAN_SEND = true;
}

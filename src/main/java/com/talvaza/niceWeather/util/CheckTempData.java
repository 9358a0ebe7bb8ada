/*
 * Accepts a City's temperatures only when all six strings have the form "a~b", with both ends
 * non-empty and different from each other. A null city fails.
 */
package com.talvaza.niceWeather.util;

import com.talvaza.niceWeather.POJO.City;

public class CheckTempData {
	
	public static boolean checkCityTempData(City newCity){
		
		boolean isEnable = false;
		
		if(newCity != null){
			
			String temp1 = newCity.getTemp1();
			String temp2 = newCity.getTemp2();
			String temp3 = newCity.getTemp3();
			String temp4 = newCity.getTemp4();
			String temp5 = newCity.getTemp5();
			String temp6 = newCity.getTemp6();		
			
			boolean checkContainString = temp1.contains("~") && temp2.contains("~") && temp3.contains("~")
					&& temp4.contains("~") && temp5.contains("~") && temp6.contains("~");
			
			boolean check2 = checkTemp(temp1) && checkTemp(temp2) && checkTemp(temp3)
					&& checkTemp(temp4) && checkTemp(temp5) && checkTemp(temp6);	
			
			isEnable = checkContainString && check2;
		}
		
		return isEnable;
	}
	
	
	/**
	 * Splits at the first "~". "25℃~18℃" passes. "~18℃" and "25℃~" fail on position, and "20℃~20℃"
	 * fails because its ends match. A string without "~" gives -1 and fails.
	 */
	private static boolean checkTemp(String temp){
		
		boolean isRight = false;

		int position = temp.indexOf("~");
		int length = temp.length();
		
		if(position > 0 && position < length - 1){
			
			String leftTemp = temp.substring(0, position); 
			String rightTemp = temp.substring(position + 1);
			
			
			isRight = leftTemp.equals(rightTemp) ? false : true;
		}
		
		return isRight;
	}

}

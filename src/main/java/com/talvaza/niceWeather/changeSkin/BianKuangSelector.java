/*
 * Maps a skin type to a border drawable resource id. The id is chosen once in the constructor and
 * returned by getBianKuang.
 */
package com.talvaza.niceWeather.changeSkin;

import com.talvaza.niceWeather.R;

public class BianKuangSelector {
	
	public static final int SKIN_BLUE = 0;
	public static final int SKIN_GREEN = 1;
	public static final int SKIN_RED = 2;
	
	private int colorType = 0;
	private int biankuangColor = -1;
	
	public BianKuangSelector(int colorType){
		this.colorType = colorType;
		setSkinColor(this.colorType);
	}
	
	/**
	 * use this to get the cardBianKuang
	 * @return the confirm biankuang
	 */
	public int getBianKuang(){
		return biankuangColor;
	}
	
	
	/**
	 * selete the skin' color
	 * @param skinType
	 */
	private void setSkinColor(int skinType){
		// Any value other than 1 or 2 falls to default_biankuang, including SKIN_BLUE and
		// out-of-range values. So biankuangColor never stays -1.
		switch (skinType) {
		case SKIN_GREEN:

			biankuangColor = R.drawable.green_biankuang;
			break;
		case SKIN_RED:

			biankuangColor = R.drawable.red_biankuang;
			break;

		default:

			biankuangColor = R.drawable.default_biankuang;
			break;
		}
	}
}

package com.talvaza.niceWeather.changeSkin;

public class SkinColorSelector {
	
	public static final int SKIN_BLUE = 0;
	public static final int SKIN_GREEN = 1;
	public static final int SKIN_RED = 2;
	
	private int skinType = 0;
	private int skinColor = -1;
	
	public SkinColorSelector(int skinType){
		if(this.skinType >= 0 && this.skinType <=2)
			this.skinType = skinType;
		else
			this.skinType =0;
		setSkinColor(this.skinType);
	}
	
	/**
	 * selete the skin's color
	 * @param skinType
	 */
	private void setSkinColor(int skinType){
		// Any value other than SKIN_GREEN or SKIN_RED falls back to blue.
		switch (skinType) {
		case SKIN_GREEN:

			skinColor = StyleColorInt.GREEN;
			break;
		case SKIN_RED:

			skinColor = StyleColorInt.RED;
			break;

		default:
			skinColor = StyleColorInt.BULE;
			break;
		}
	}
	
	/**
	 * use this to get the color
	 * @return the confirm color
	 */
	public int getColor(){
		return skinColor;
	}
}

package com.talvaza.niceWeather.util.font;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.Chronometer;
import android.widget.DigitalClock;
import android.widget.EditText;
import android.widget.TextView;

/**
 * showException looks the special IDs up in the ViewGroup being changed, not in an Activity.
 */
public class FontSizeUtil{
	
	Context mContext = null;
	public FontSizeUtil(Context context){
		mContext = context;
	}
	
	/***
	 * 用户输入一个示例的PX，返回一个适配屏幕后，适合当前屏幕文字大小的PX大小
	 * @param currentScreenWidth 当前设备的宽度，px
	 * @param currentScreenHeight 当前设备的高度，px
	 * @param examplePX 其它屏幕时，文字尺寸的像素大小
	 * @param exampleDeviceHeight  其它文字屏幕的高度,px
	 */
	public int adjustFontSize(int currentScreenWidth, int currentScreenHeight, int examplePX, int exampleDeviceHeight){
		CheckNullPointer.checkNullPoint(currentScreenWidth, "currentScreenWidth为空");
		CheckNullPointer.checkNullPoint(currentScreenHeight, "currentScreenHeight为空");
		CheckNullPointer.checkNullPoint(examplePX, "examplePX为空");
		CheckNullPointer.checkNullPoint(exampleDeviceHeight, "exampleDeviceHeight为空");
	
		// Uses the longer screen side, so the result does not change with orientation.
		int currentScreenBaseline = currentScreenHeight > currentScreenWidth ? currentScreenHeight : currentScreenWidth;
		// The product is computed in int before the float cast, and the result is truncated.
		// Example: examplePX 28, reference 1280, screen 1080x1920 gives 28*1920/1280 = 42.
		return  (int) ((float)(examplePX * currentScreenBaseline) / exampleDeviceHeight);
	}
	
	/**
	 * 改变有文字的控件的文字大小
	 * @param viewGroup 根容器
	 * @param changedNormalFontSizePX 用来改变根容器内，除了特殊控件以外的所有控件文字大小的像素文字大小
	 * @param especialIDs 需要特殊文字大小的控件ID资源,	如果当是按钮时，传了一个ID不为空的数组进来时，那么，isChangeButtonTextSize参数，必须为true
	 * @param especialFontSizePXs 根据上面的控件ID资源数组，传过来的，改变指定的控件的文字大小
	 * @param isChangeButtonTextSize 想不想改变按钮的文字大小，true为改变，false为不改变
	 */
	public void changeViewTextSize(ViewGroup viewGroup, int changedNormalFontSizePX, int[] especialIDs, int[] especialFontSizePXs, boolean isChangeButtonTextSize ){
		checkNullPoint(viewGroup, "viewGroup为空");
		// These checks run again on every recursive call into a nested ViewGroup.
		checkButtonWithOutFlag(viewGroup, especialIDs, isChangeButtonTextSize);
		checkLenthIsSame(especialIDs, especialFontSizePXs);
		
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View view = viewGroup.getChildAt(i);
			
			if (view instanceof ViewGroup) {
				changeViewTextSize((ViewGroup)view, changedNormalFontSizePX, especialIDs, especialFontSizePXs, isChangeButtonTextSize);
			}else{
				// These checks must come before the Button and TextView branches, since all of
				// these classes extend TextView.
				if (view instanceof CheckedTextView || view instanceof Chronometer || view instanceof DigitalClock || view instanceof EditText) {
					//当View是这四个时，这四个View，继承自TextView，但是我们不想改变它们的文字大小
					continue;
				} else if (view instanceof Button) {
					// With the flag false, buttons keep their size entirely, not even receiving
					// the normal size.
					if (isChangeButtonTextSize) {
						judgeByResID(view, especialFontSizePXs, changedNormalFontSizePX, especialIDs, isChangeButtonTextSize);
					}
				} else if (view instanceof TextView) {
					judgeByResID(view, especialFontSizePXs, changedNormalFontSizePX, especialIDs, isChangeButtonTextSize);
				}
			}
		}
	}

	/***
	 * 通过控件的资源ID，来设定不同的文字大小
	 */
	private void judgeByResID(View view, int[] especialFontSizePXs,
			int changedNormalFontSizePX, int[] especialIDs,
			boolean isChangeButtonTextSize) {
		// 先初始化所有view的文字大小
		setTextViewTextSize(view, changedNormalFontSizePX);
		// The normal size is applied first and then overridden by any matching special ID; if an
		// ID is listed twice, the last entry wins.
		if (especialFontSizePXs == null || especialIDs == null) {
			return;
		}
		// 然后，循环看有没有指定的控件有不同的文字大小
		for (int i = 0; i < especialIDs.length; i++) {
			if (isChangeButtonTextSize) {
				if (view.getId() == especialIDs[i]) {
					if (view instanceof Button) {
						setButtonTextSize(view, especialFontSizePXs[i]);
					} else {
						setTextViewTextSize(view, especialFontSizePXs[i]);
					}
				}
			} else {
				if (view.getId() == especialIDs[i]) {
					setTextViewTextSize(view, especialFontSizePXs[i]);
				}
			}
		}

	}

	/***
	 * 改变按钮的文字大小
	 * 
	 * @param view
	 * @param especialFontSizePXs
	 *            特殊大小,px
	 */
	private void setButtonTextSize(View view, int especialFontSizePXs) {
		Button button = (Button)view;
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, especialFontSizePXs);
	}

	/***
	 * 改变TextView文字大小
	 * 
	 * @param view
	 * @param especialFontSizePXs
	 *            特殊大小,PX
	 */
	private void setTextViewTextSize(View view, int especialFontSizePXs) {
		TextView tv = (TextView) view;
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, especialFontSizePXs);
	}
	
	/***
	 * 检查变量是否为空
	 * @param check 要检查变量
	 * @param message 出现异常后，抛出的字符串
	 */
	private void checkNullPoint(Object check, String message) {
		if (check == null) {
			throw new NullPointerException(message);
		}
	}
	
	/***
	 * 当是按钮时，传了一个ID不为空的数组进来时，那么，isChangeButtonTextSize参数，必须为true
	 * @param viewGroup
	 * @param especialIDs
	 * @param isChangeButtonTextSize
	 */
	private void checkButtonWithOutFlag(ViewGroup viewGroup, int[] especialIDs, boolean isChangeButtonTextSize){
		if (especialIDs != null) {
			for (int i = 0; i < especialIDs.length; i++) {
				// An ID of 0 is never looked up; only non-zero IDs with the flag false reach
				// showException.
				if (especialIDs[i] != 0 && isChangeButtonTextSize == false) {
					if (especialIDs[i] != 0) {
						showException(viewGroup, especialIDs[i]);
					}
				}
			}
		}
	}

	/**
	 * 判断，传过来的特殊文字ID和对应的大小数组，长度是否一致
	 */
	private void checkLenthIsSame(int[] especialIDs, int[] especialFontSizePXs){
		// If either array is null the length check is skipped, and judgeByResID then applies only
		// the normal size.
		if (especialIDs != null && especialFontSizePXs != null) {
			if (especialIDs.length != especialFontSizePXs.length) {
				throw new RuntimeException("文字大小适配发现传递进来的2个数组长度不一致");
			}
		}
	}
	
	/***
	 * 显示错误信息
	 * @param viewGroup 要查找控件的根容器
	 * @param viewID
	 */
	private void showException(ViewGroup viewGroup, int viewID){
		View view = viewGroup.findViewById(viewID);
		// Matches the exact simple name, so subclasses of Button do not trigger the exception. A
		// nested group without the view has nothing to check; the outer call has checked it.
		if (view != null && view.getClass().getSimpleName().equals("Button")) {
			throw new RuntimeException("按钮设置文本大小开关忘改成true了");
		}
	}
	
}

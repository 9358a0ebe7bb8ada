/*
 * Custom View that plots daily high and low temperatures as two polylines with dots, puts a
 * weather bitmap above each high point along the top edge, and labels every point with its value
 * plus ℃. Only the six-argument constructor supplies data and bitmaps; with the other two
 * m_picture stays null and onDraw draws nothing. Each draw recomputes the layout from the canvas
 * size in a fixed order: dot size, measureTemp for the vertical scale, coordinates, label strings,
 * paints, then lines, pictures and text.
 */
package com.talvaza.niceWeather.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.talvaza.niceWeather.changeSkin.ReadOrWriteStyle;
import com.talvaza.niceWeather.changeSkin.SkinColorSelector;
import com.example.imagescaletool.CImageScaleDeal;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 
 * 温度折线图：绘制每天的最高温、最低温折线、天气图片以及温度文字
 * 传入的图片水平方向居中于对应的点
 *
 */
public class lineView extends View
{
	static String TAG = "lineView";
	private Paint m_PaintLine = null;
	private Paint m_PaintPoint = null;
	private Paint m_PaintText = null;
	private Paint m_PaintPicture = null;
	private int POINT_SIZE = 5;
	/**
	 * Start values below and above any expected temperature so measureTemp can widen them; they
	 * are only widened, never reset, so they keep the extremes of every draw so far.
	 */
	private int m_temp_max = -100;
	private int m_temp_min = 100;
	private int m_temp_each_px = 1;
	/**
	 * Y of the highest temperature; lower temperatures are drawn below it.
	 */
	private int m_start_Y;
	private Path m_path = new Path();
	private ArrayList<String> m_temperatureHigh = null;
	private ArrayList<Integer> m_temperatureHighX = null;
	private ArrayList<Integer> m_temperatureHighY = null;
	private ArrayList<String> m_temperatureLow = null;
	private ArrayList<Integer> m_temperatureLowX = null;
	private ArrayList<Integer> m_temperatureLowY = null;
	private ArrayList<Bitmap> m_picture = null;
	/**
	 * Canvas height and width taken in onDraw; m_screenHeight and m_screenWidth below are the
	 * screen sizes passed to the constructor and set the bitmap size and the top band.
	 */
	private int SCREEN_HEIGHT;
	private int SCREEN_WIDTH;

	private int m_styleType;
	private int m_screenHeight;
	private int m_screenWidth;
	private ArrayList<Integer> m_parameterTemperatureHigh;
	private ArrayList<Integer> m_parameterTemperatureLow;
	
	public lineView(Context context)
	{
		super(context);
	}
	
	public lineView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	
	public lineView(Context context,//传入的上下文

			//传入的参数
			ArrayList<Integer> m_temperatureHigh,
			ArrayList<Integer> m_temperatureLow,
			ArrayList<Integer> pictureID,
			
			//提高绘图效率的参数
			int screenHeight, int screenWidth)
	{
		super(context);
		if(context == null 
				|| m_temperatureHigh == null 
				|| m_temperatureLow == null 
				|| pictureID == null)
		{
			throw new NullPointerException("类lineView,构造函数，传入的参数有空值");
		}
		//需要提取样式信息
		m_styleType = ReadOrWriteStyle.getInstance(context).read();
		//传入的一些提高绘图效率的参数
		m_screenHeight = screenHeight;
		m_screenWidth = screenWidth;
		//测试用成员变量-传入成员变量 
		m_parameterTemperatureHigh = m_temperatureHigh;
		// The lists are kept by reference and re-read on every draw, so later changes by the
		// caller show on the next redraw.
		m_parameterTemperatureLow = m_temperatureLow;
		// Bitmaps are decoded and scaled once here, not per draw.
		m_picture = readBitmap(context, pictureID, m_screenHeight, m_screenWidth);

	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if(m_picture != null)
		{
			//TODO 这些都是测试用成员变量,测试完后将这些参数复制到构造函数中 
			SCREEN_HEIGHT = canvas.getHeight();
			SCREEN_WIDTH = canvas.getWidth();
			// Dot radius from canvas height: 400 px gives (int) 5.11 = 5. It feeds the text size,
			// label offsets and the margins in measureTemp, so it is set first.
			POINT_SIZE = (int) (SCREEN_HEIGHT * Scale.TEMP_POINT_RADIUS);
			// measureTemp must run before createCoordinate, which reads m_start_Y, m_temp_max and
			// m_temp_each_px from it.
			measureTemp(m_parameterTemperatureHigh, m_parameterTemperatureLow);
			createCoordinate(m_parameterTemperatureHigh, m_parameterTemperatureLow);
			createTemperature(m_parameterTemperatureHigh, m_parameterTemperatureLow);
			initPaint();
			Mydraw(canvas);
		}
	}

	private void initPaint()
	{
		//最终绘制的折线的paint
		m_PaintLine = new Paint();
		//需要根据样式进行颜色选择
		int color = (new SkinColorSelector(m_styleType)).getColor();
		m_PaintLine.setColor(color);
		m_PaintLine.setStyle(Paint.Style.STROKE);
		m_PaintLine.setAntiAlias(true);
		m_PaintLine.setStrokeWidth(2);
		
		//图标的paint
		m_PaintPoint = new Paint();
		m_PaintPoint.setColor(Color.BLACK);
		m_PaintPoint.setAntiAlias(true);
	
		//数字的paint
		m_PaintText = new Paint();
		m_PaintText.setColor(Color.BLACK);
		// Text size follows the dot radius: 2.6 × 5 = 13 px.
		m_PaintText.setTextSize(Scale.TEMP_TEXT_POINT * POINT_SIZE);
		m_PaintText.setStyle(Paint.Style.STROKE);
		
		//图片的paint
		m_PaintPicture = new Paint();
	}


	private void Mydraw(Canvas canvas)
	{
		
		//绘制折线图部分--------开始
		drawLine(canvas);
		
		//绘制天气图片--------------------------------------------------------
		drawPicture(canvas);

		//绘制四个xxC----------------------------------------------------------------------------
		drawText(canvas);
	}

	/**
	 * 绘制折线图
	 * 
	 * @param canvas 上下文参数
	 */
	private void drawLine(Canvas canvas)
	{
		// 清除上一次绘制留下的线段
		m_path.reset();
		//高温
		m_path.moveTo(m_temperatureHighX.get(0),m_temperatureHighY.get(0));   
		// Both coordinate lists need at least one point, since get(0) on an empty list throws.
		for (int i = 1 ; i < m_temperatureHighX.size(); i ++)
		{
			m_path.lineTo(m_temperatureHighX.get(i),m_temperatureHighY.get(i));
		}

		canvas.drawPath(m_path, m_PaintLine);
		
		//低温
		m_path.moveTo(m_temperatureLowX.get(0),m_temperatureLowY.get(0));   
		for (int i = 1 ; i < m_temperatureLowX.size(); i ++)
		{
			m_path.lineTo(m_temperatureLowX.get(i),m_temperatureLowY.get(i));
		}
		canvas.drawPath(m_path, m_PaintLine);

		// Dots come after the lines so they cover the line joints.
		for (int i = 0 ; i < m_temperatureHighX.size(); i ++)
		{
			canvas.drawCircle(m_temperatureHighX.get(i), m_temperatureHighY.get(i), POINT_SIZE, m_PaintPoint);
		}

		for (int i = 0 ; i < m_temperatureLowX.size(); i ++)
		{
			canvas.drawCircle(m_temperatureLowX.get(i), m_temperatureLowY.get(i), POINT_SIZE, m_PaintPoint);
		}
		//----------------------------------------------------------------------------
	}

	/**
	 * 绘制天气图片
	 * 
	 * @param canvas 上下文参数
	 */
	private void drawPicture(Canvas canvas)
	{
		int picturePlaceX;
		int picturePlaceY;
		for(int i = 0; i < m_picture.size(); i++)
		{
			Bitmap bitmap = m_picture.get(i);
			// Centers each bitmap on its high point's x at the top edge; there can be no more
			// bitmaps than high points, or get throws.
			picturePlaceX = m_temperatureHighX.get(i) - bitmap.getWidth() / 2;
			picturePlaceY = 0;
			//放置图片
			canvas.drawBitmap(bitmap, picturePlaceX, picturePlaceY,m_PaintPicture);
		}
	}

	/**
	 * 绘制温度，高温文字绘制在点的上方，低温文字绘制在点的下方
	 * 
	 * @param canvas 上下文参数
	 */
	private void drawText(Canvas canvas)
	{
		for(int i = 0; i < m_temperatureHigh.size(); i++)
		{
			// drawText y is the baseline, so high labels sit 3 radii above the point and low
			// labels 6 radii below, leaving room for the text height: with radius 5, 15 px up and
			// 30 px down.
			canvas.drawText(m_temperatureHigh.get(i), m_temperatureHighX.get(i) - POINT_SIZE * 3, m_temperatureHighY.get(i) - POINT_SIZE * 3,m_PaintText);
		}
		for(int i = 0; i < m_temperatureLow.size(); i++)
		{
			canvas.drawText(m_temperatureLow.get(i), m_temperatureLowX.get(i) - POINT_SIZE * 3, m_temperatureLowY.get(i) + POINT_SIZE * 6,m_PaintText);
		}
	}
	
	
	/**
	 * 读取图片
	 * 
	 * @param context 上下文参数
	 * @param pictureID R.drawable.XXX
	 * @param screenHeight 屏幕高度
	 * @param screenWidth 屏幕宽度
	 * 
	 * @return 返回多个完成drawBitmap(Bitmap bitmap, float left, float top, Paint paint)前的图片
	 */
	private ArrayList<Bitmap> readBitmap(

			//传入的上下文
			Context context,
			//传入的图片所对应的id（R.drawable.xxx)
			ArrayList<Integer> pictureID,
			//提高绘图效率的参数
			int screenHeight, int screenWidth)
	{
		//传入的参数不可为空值
		if(context == null || pictureID == null)
		{
			throw new NullPointerException("类lineView,读取图片资源时，传入参数为空");
		}
		
		InputStream is;
		Bitmap bitmap;
		Bitmap resizedBitmap;
		
		// Target size from the screen height passed in: 1280 px gives (int) 75.0 = 75, and
		// MAIN_SMALL_WEATHER of 1 makes the second value 75 too.
		int scaleValue= (int) (screenHeight * Scale.MAIN_SMALL_WEATHER_SCALE);
		CImageScaleDeal mCImageScaleDeal = 
				new CImageScaleDeal(context, scaleValue,
				(int) (scaleValue * Scale.MAIN_SMALL_WEATHER));
							
		ArrayList<Bitmap> bitMapList = new ArrayList<Bitmap>();
		
		for(int i = 0; i < pictureID.size(); i++)
		{
	        is = context.getResources().openRawResource(pictureID.get(i)); 
	        //显示图片的配置
			bitmap = BitmapFactory.decodeStream(is);
			try
			{
				// The stream is closed right after decoding; a close failure is only logged.
				is.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			resizedBitmap = mCImageScaleDeal.scaleBitmap(bitmap);
			bitMapList.add(resizedBitmap);
		}
		return bitMapList;
	}

	

	
	/**
	 * 生成每天的最高温与最低温对应于canvas中的坐标，他们共享同一个x空间
	 * 
	 * @param temHigh 最高温
	 * @param temLow 最低温
	 */
	private void createCoordinate(ArrayList<Integer> temHigh, ArrayList<Integer> temLow)
	{
		//传入的参数不可为空值
		if(temHigh == null || temLow == null)
		{
			throw new NullPointerException("类lineView，生成坐标，传入参数为空");
		}
		
		
		/*
		 * 用于存放温度对应在canvas触的坐标
		 */
		//高温
		m_temperatureHighX = new ArrayList<Integer>();
		m_temperatureHighY = new ArrayList<Integer>();
		//低温
		m_temperatureLowX= new ArrayList<Integer>();
		m_temperatureLowY = new ArrayList<Integer>();
		//先进行温度对于y的座标的设定

		
		/*
		 * y
		 */
		int Y;
		//最高温度对于的y坐标
		for(Integer integer : temHigh)
		{
			// The maximum sits at m_start_Y and each degree lower moves down m_temp_each_px: with
			// max 30 and 20 px per degree, 25 lands 100 px below m_start_Y.
			Y = m_start_Y + Math.abs(integer - m_temp_max) * m_temp_each_px;
			m_temperatureHighY.add(Y);
		}
		
		//最低温度对于的y坐标
		for(Integer integer : temLow)
		{
			// Lows measure from the same maximum, so both lines share one scale.
			Y = m_start_Y + Math.abs(integer - m_temp_max) * m_temp_each_px;
			m_temperatureLowY.add(Y);
		}
		
		
		/*
		 * x
		 */
		int instanceX = (int) (SCREEN_WIDTH * Scale.TEMP_DISTANCE_SIDE);
		int leftWidth = SCREEN_WIDTH - instanceX * 2;
		// Six days give five gaps between points.
		int instanceSize = Scale.TEMP_DAY_NUM - 1;
		int X;
		//先将最高温的这些点的坐标确定下来
		for(int i = 0; i < temHigh.size(); i++)
		{
			// Integer division comes first: width 720 gives margin (int) 59.99 = 59, leftWidth 602
			// and step 120, so x = 59, 179 … 659; entries past the sixth run beyond the right
			// margin.
			X = instanceX + (leftWidth) / instanceSize * i;
			m_temperatureHighX.add(X);
		}
		
		//最低温度对应的x坐标
		for(int i = 0; i < temLow.size(); i++)
		{
			X = instanceX + (leftWidth) / instanceSize * i;
			m_temperatureLowX.add(X);
		}
	}


	
	/**
	 * 生成完整的温度字符串
	 * 
	 * @param temHigh
	 * @param temLow
	 */
	private void createTemperature(ArrayList<Integer> temHigh, ArrayList<Integer> temLow)
	{
		//传入的参数不可为空值
		if(temHigh == null || temLow == null)
		{
			throw new NullPointerException("类lineView,生成温度值，传入的参数为空");
		}
		
		m_temperatureHigh = new ArrayList<String>();
		m_temperatureLow = new ArrayList<String>();
		for(int i = 0; i < temHigh.size(); i++)
		{
			m_temperatureHigh.add(String.valueOf(temHigh.get(i)) + "℃");
		}
		for(int i = 0; i < temLow.size(); i++)
		{
			m_temperatureLow.add(String.valueOf(temLow.get(i)) + "℃");
		}
	}
	
	
	/**
	 * 测量折线图的各个折线转折点对应于canvas中的坐标，注意，这里的坐标是被设定了一定范围的
	 * 
	 * @param tempHigh 高温
	 * @param tempLow 低温
	 */
	private void measureTemp(ArrayList<Integer> tempHigh, ArrayList<Integer> tempLow)
	{
		/*
		 * 1、首先要给温度创造可以有的canvas条带
		 */
		//防止图片的高度过高导致和温度重合从而掩盖了温度
		//						     图片size     + 图片和温度的间隙  + 上下各留出一个温度的位置
		m_start_Y = (int) (m_screenHeight * Scale.MAIN_SMALL_WEATHER_SCALE) + POINT_SIZE * 12;
		// The same 12 radii are kept below the band as above it, for the low labels.
		int need_cut = m_start_Y + POINT_SIZE * 12;
		// Height left for the lines: canvas 400, screen 1280 and radius 5 give m_start_Y 75 + 60 =
		// 135, need_cut 195 and real_canvas 205.
		int real_canvas = SCREEN_HEIGHT - need_cut;

		//求取最高的温度
		for(Integer integer : tempHigh)
		{
			// Extremes run over both lists so highs and lows share one range.
			if(m_temp_max < integer)
			{
				m_temp_max = integer;
			}

			if(m_temp_min > integer)
			{
				m_temp_min = integer;
			}
		}
		for(Integer integer : tempLow)
		{
			if(m_temp_max < integer)
			{
				m_temp_max = integer;
			}

			if(m_temp_min > integer)
			{
				m_temp_min = integer;
			}
		}
	
		int  temp_int = Math.abs(m_temp_max - m_temp_min);
		//如果温差为0的话，每度的像素置为canvas的一半
		if(temp_int == 0)
		{
			// With every temperature equal the scale is half the band and the minimum drops by
			// one; points still land on m_start_Y because Y uses only the maximum.
			m_temp_each_px =  real_canvas / 2;
			m_temp_min--;
		}
		else
		{
			// Integer division: 205 px over 10 degrees gives 20 px, leaving up to 5 px unused at
			// the bottom.
			m_temp_each_px =  real_canvas / temp_int;
		}
	}
}

package base.platform.tools;

import base.platform.BaseConstants;

import java.util.Random;

public class BaseMath
{
	public static final byte ADD = 0;
	public static final byte DEC = 1;
	public static final byte MULTIPUL = 2;
	public static final byte DIVISION = 3;
	public static final byte REMAINDER = 4;
	
	public static final String[] CHARACTOR_STR = {"+","-","*","/","%"};
	public static final byte[] CHARACTOR_FLAG = {ADD,DEC,MULTIPUL,DIVISION,REMAINDER};
	
	public static final short I2F_VALUE = 100;
	
	/** 默认百分比分配值 */
	public static final byte PERCENT = 100;

	private static final short KILLOW = 1024;
	
	private static final float PI = 3.1415927f;
	
	private static Random mRandom = new Random();
	
	public static final int getRandom(int rMax)
	{
		return BaseMath.getRandom(0, rMax);
	}
	
	/**
	 * When rMax <= rMin no random draw is made and rMin is returned unchanged. Otherwise the
	 * result lies in [rMin, rMax), e.g. (3, 7) gives 3..6. getAbs(Integer.MIN_VALUE) stays
	 * negative, so in that one case the sum can fall below rMin.
	 */
	public static final int getRandom(int rMin,int rMax)
	{
		if(rMax <= rMin)
		{
			if(!BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE)
				Tools.printError("(max = "+rMax+") <= (min = "+rMin+")");
		}
		else
			rMin += BaseMath.getAbs(mRandom.nextInt()) % (rMax - rMin);
		
		return rMin;
	}
	
	/**
	 * 获取整数绝对值
	 * @param source 原始数据
	 * @return 返回结果
	 */
	public static final int getAbs(int source)
	{
		if(source < 0)
			return -source;
		
		return source;
	}
	
	/**
	 * 获取浮点数绝对值
	 * @param source 原始数据
	 * @return 返回结果
	 */
	public static final float getAbs(float source)
	{
		if(source < 0)
			return -source;
		
		return source;
	}
	
	/**
	 * 获取大数
	 * @param first 第一个值
	 * @param second 第二个值
	 * @return 大数
	 */
	public static final int getMax(int first,int second)
	{
		if(first >= second)
			return first;
		
		return second;
	}
	
	/**
	 * 获取小数
	 * @param first 第一个值
	 * @param second 第二个值
	 * @return 小数
	 */
	public static final int getMin(int first,int second)
	{
		if(first <= second)
			return first;
		
		return second;
	}
	
	public static final float getSin(int angle)
	{
		// Exact values are returned for 180 (and 90 for cos) because the float PI leaves a small
		// non-zero remainder at these angles.
		if(angle == 180)
			return 0;
		
		return (float)Math.sin(BaseMath.getAngleToRadian(angle));
	}
	
	public static final float getCos(int angle)
	{
		if(angle == 90)
			return 0;
		else if(angle == 180)
			return -1;
		
		return (float)Math.cos(BaseMath.getAngleToRadian(angle));
	}
	
	public static final float getSin(float angle)
	{
		return (float)Math.sin(BaseMath.getAngleToRadian(angle));
	}
	
	public static final float getCos(float angle)
	{
		if(angle == 90)
			return 0;
		
		return (float)Math.cos(BaseMath.getAngleToRadian(angle));
	}
	
	/**
	 * 获取两点之间的角度
	 * @param fromX 第一点的x坐标
	 * @param fromY 第一点的y坐标
	 * @param toX 第二点的x坐标
	 * @param toY 第二点的y坐标
	 * @return 两点之间的相对角度（以第一个点为圆心，第二个点再第一个点的方向位置）
	 */
	public static final int getAngleFromTwoPoints(int fromX,int fromY,int toX,int toY)
	{
		// The radians-to-degrees result is truncated toward zero, then negatives are shifted by
		// 360, so the range is 0..359 with 0 pointing along +x.
		int angle = (int)(180 * Math.atan2(toY - fromY,toX - fromX) / PI);
		
		if(angle < 0)
			angle += 360;
		
		return angle;
	}
	
	/**
	 * This folds any int into 0..359, e.g. -30 becomes 330, 725 becomes 5 and -360 becomes 0.
	 */
	public static final short refreshAngleArea(int angle)
	{
		if(angle < 0)
			angle = (angle % 360 + 360) % 360;
		else if(angle >= 360)
			angle = angle % 360;
		
		return (short) angle;
	}
	
	/** 返回值范围是 0 <= x < 360f */
	public static final float getAngleFromTwoPointsF(int fromX,int fromY,int toX,int toY)
	{
		float angle = (float)(180 * Math.atan2(toY - fromY,toX - fromX) / PI);
		
		if(angle < 0f)
			angle += 360f;
		
		return angle;
	}
	
	/**
	 * 获取两点之间的距离
	 * @param fromX 第一点的x坐标
	 * @param fromY 第一点的y坐标
	 * @param toX 第二点的x坐标
	 * @param toY 第二点的y坐标
	 * @return 两点之间的距离
	 */
	public static final double getDistanceFromTwoPoints(int fromX,int fromY,int toX,int toY)
	{
		int disX = toX - fromX;
		int disY = toY - fromY;
		// The squares are summed in int arithmetic, so a coordinate difference above about 46340
		// overflows before the sqrt.
		return Math.sqrt(disX * disX + disY * disY);
	}
	
	private static final float getAngleToRadian(float angle)
	{
		return PI * angle / 180;
	}
	
	/**
	 * 得到平方数
	 * @param source 原始数
	 * @return 得到原始数的平方数
	 */
	public static final int getSquare(int source)
	{
		return BaseMath.getSquareByTimes(source,2);
	}
	
	/**
	 * 得到原始数的乘积数
	 * @param source 原始数
	 * @param sourceMultiply 原始数的乘积值
	 * @param times 原始数的乘积次数
	 * @return 得到原始数的乘积数
	 */
	public static final int getMultiplyNumbersByTimes(final int source,final int sourceMultiply,final int times)
	{
		int dest = 1;
		
		// No multiplying leaves the source as it is.
		if(times < 1)
			return source;
		
		dest = source;
		
		for(int i = 0;i < times;i++)
			dest *= sourceMultiply;
		
		return dest;
	}
	
	/**
	 * 得到指定位，是否存在二进制的1
	 * @param source 原始数
	 * @param bitValue 二进制位（请看本类其它方法）
	 * @return 得到指定位，是否存在二进制的1
	 */
	public static final int getBitValue(int source,int bitValue)
	{
		if(bitValue < 1) //1 2的0次方（1）
			return source & 0x00000001;
		else if(bitValue < 2)//2 2的1次方（2）
			return source & 0x00000002;
		else//4 2的2次方（4），8 2的3次方（8），16 2的4次方 ......
			return (2 << (bitValue - 1)) & source;
	}
	
	/**
	 * 得到指定位的值
	 * @param bit 二进制位数。1,,2,3,4,,5,6,7,8,,9,10,11,12......
	 * @return 2的bit次方
	 */
	public static final int getBitValueByTwo(final int bit)
	{
		return BaseMath.getMultiplyNumbersByTimes(1,2,bit);
	}
	
	/**
	 * 得到原始数的乘积数
	 * @param source 原始数
	 * @param times 原始数的乘积次数
	 * @return 得到原始数的乘积数
	 */
	public static final int getSquareByTimes(final int source,final int times)
	{
		int dest = 1;
		
		for(int i = 0;i < times;i++)
			dest *= source;
		
		return dest;
	}
	
	public static final int getSqrt(int source)
	{
		return (int)Math.sqrt(source);
	}
	
	/**
	 * 判断指定点是否处于指定矩形内
	 * @param x 指定点的x坐标
	 * @param y 指定点的y坐标
	 * @param rX 矩形的x坐标
	 * @param rY 矩形的y坐标
	 * @param rW 矩形的宽度
	 * @param rH 矩形的高度
	 * @return 指定点是否处于指定矩形内
	 */
	public static boolean isPointInRect(int x,int y,int rX,int rY,int rW,int rH)
	{
		// Both edges are inclusive, so the rect covers rW+1 by rH+1 points.
		if(x >= rX && x <= rX + rW && y >= rY && y <= rY + rH)
			return true;
		
		return false;
	}

	/**
	 * 判断两个数值是否是前面后面是正数 或 前面后面是负数
	 * @param first 第一个数据
	 * @param second 第二个数据
	 * @return 两个数是否是前面后面是正数 或 前面后面是负数
	 */
	public static final boolean judgeIsSameSymbol(int first,int second)
	{
		boolean result = false;
		
		if(first <= 0 && second <= 0)
		{
			//前面后面是负数
			result = true;
		}
		
		if(first >= 0 && second >= 0)
		{
			//前面后面是正数
			result = true;
		}
		
		return result;
	}
	
	/**
	 * 获取百分比数值
	 * @param source 被计算百分比的数值
	 * @param percent 要计算的百分比
	 * @return 计算后的值
	 */
	public static final int getPercentValue(int source,int percent)
	{
		if(source == 0 || percent == PERCENT)
			return source;
		
		return source * percent / PERCENT;
	}
	
	/**
	 * 获取百分比数值
	 * @param source 被计算百分比的数值
	 * @param percent 要计算的百分比
	 * @return 计算后的值
	 */
	public static final float getPercentValue(float source, int percent)
	{
		return source * percent / PERCENT;
	}
	
	/**
	 * 转换为千单位（除以1024）
	 * @param source 源
	 * @return 除以1024后的值
	 */
	public static final long getKillow(long source)
	{
		return source / KILLOW;
	}

	/**
	 * 根据当前绘图帧分割时间，获取时间帧
	 * @param ms 时间(毫秒)
	 * @return 时间对应帧数
	 */
	public static final int getFrameFromMSecond(int ms)
	{
		// This depends on the surface view existing and on getFrameTime() being non-zero.
		return ms / Tools.getSurfaceView().getFrameTime();
	}

	/**
	 * 根据指定时间帧数目，分割1秒(1000毫秒)时间
	 * @param frame 时间帧数目
	 * @return 1000毫秒被指定时间帧数目分割几份
	 */
	public static final int getMSecondFromFrame(int frame)
	{
		// Frame values below 1 are clamped to 1, so the result never divides by zero and is at
		// most 1000.
		if(frame < 1)
			frame = 1;
		
		return (1000 / frame);
	}

	/**
	 * 四舍五入(float)
	 * @param source 原始数据
	 * @return 四舍五入后数据
	 */
	public static final int get4Clear5Add(float source)
	{
		int iValue = (int) source;
		float pointValue = source - iValue;
		
		/**
		 * 正数变向为正的临界值
		 */
		if(pointValue >= 0.5f)
			iValue += 1;
		/**
		 * 负数变向为负的临界值
		 */
		else if(pointValue <= -0.5f)
			iValue -= 1;
		else if(iValue == 0)//小于0.5的值
		{
			/**
			 * 正数变向为正的临界值
			 */
			if(source > 0f)
				iValue = 1;
			/**
			 * 负数变向为负的临界值
			 */
			else if(source < 0f)
				iValue = -1;
		}
		
		return iValue;
	}

	/**
	 * 转换Int类型的游戏数值到游戏float值
	 * @param source 原始数据
	 * @return 转换后int值
	 */
	public static final int I2F(int source)
	{
		return source * I2F_VALUE;
	}

	/**
	 * 转换浮点数到游戏int值
	 * @param source 原始数据
	 * @return 转换后int值
	 */
	public static final int I2F(double source)
	{
		return (int)(I2F_VALUE * source);
	}

	/**
	 * 转换Int类型的游戏数值到游戏int值
	 * @param source 原始数据
	 * @return 转换后int值
	 */
	public static final int F2I(int source)
	{
		int dis = 0;

		if(BaseMath.getAbs(source) % I2F_VALUE > I2F_VALUE / 2)
		{
			if(source > 0)
				dis = 1;
			else if(source < 0)
				dis = -1;
		}

		return source / I2F_VALUE + dis;
	}
	
	/**
	 * 获取判断点相对线的坐标相对标识<br>
	 * 若返回值为 3：大于线上的值<br>
	 * 若返回值为 -128：在线上<br>
	 * 若返回值为 1：小于线上的值<br>
	 */
	public static final byte getPointsSideFromLine(
			int px, 
			int py, 
			int x0, 
			int y0, 
			int x1, 
			int y1)
	{
		byte side = 1;

		if(x0 == x1)
		{
			if(px > x0)
				side = 3;
			else if(px == x0)
				side = -128;
		}
		else
		{
			// The line's y at the point's x.
			float destY = y0 + (float) (y1 - y0) * (px - x0) / (x1 - x0); //虚线y坐标

			if(py > destY)
				side = 3;
			else if(py == destY)
				side = -128;
		}

		return side;
	}
}

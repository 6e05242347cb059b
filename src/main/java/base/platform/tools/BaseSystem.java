/*
 * Static helpers for wall-clock time, JVM heap figures and console or Android log output. Memory
 * sizes come from Runtime totals divided by 1024 through BaseMath.getKillow, so they are reported
 * in kilobytes. Every print and log message carries a fixed prefix, and a null argument prints
 * placeholder text instead of throwing.
 */
package base.platform.tools;

import android.util.Log;

public class BaseSystem
{
    public static final long getCurrentTime()
    {
        return System.currentTimeMillis();
    }

    public static final int getCurrentTimeSecond()
    {
        // Whole seconds since the epoch, truncated to int.
        return (int) (System.currentTimeMillis() / 1000);
    }

    public static final long getFreeMemory()
    {
    	return (Runtime.getRuntime() == null) ? 0 : BaseMath.getKillow(BaseSystem.getSystemFreeMemory());
    }
    
    public static final int getTotalMemory()
    {
    	return (Runtime.getRuntime() == null) ? 0 : (int)BaseMath.getKillow(BaseSystem.getSystemTotalMemory());
    }
    
    public static final int getUseMemory()
    {
    	// Used heap is total minus free, so 8,388,608 total bytes and 3,145,728 free bytes give
    	// 5,242,880 / 1024 = 5120 KB.
    	return (int)BaseMath.getKillow((BaseSystem.getSystemTotalMemory() - BaseSystem.getSystemFreeMemory()));
    }
    
    /**
	 * 获得总内存
	 * @return 总内存
	 */
	private static final long getSystemTotalMemory()
	{
        return (Runtime.getRuntime() == null) ? 0 : Runtime.getRuntime().totalMemory();
    }
	
	/**
	 * 获得可用内存
	 * @return 可用内存
	 */
	private static final long getSystemFreeMemory()
	{
    	return (Runtime.getRuntime() == null) ? 0 : Runtime.getRuntime().freeMemory();
	}
	
	/**
	 * 垃圾收集
	 */
	public static final void doGc()
	{
		// This is only a request; the JVM may not collect at once.
		System.gc();
	}

	/**
	 * 打印调试信息
	 * @param source 打印内容
	 */
	public static final void print(Object source)
	{
		if(null == source)
			System.out.print("tower: "+"source == null!");
		else
			System.out.print("tower: "+source.toString());
	}

	/**
	 * 打印调试信息
	 * @param source 打印内容
	 */
	public static final void println(Object source)
	{
		if(null == source)
			System.out.println("tower: "+"source == null!");
		else
			System.out.println("tower: "+source.toString());
	}

	/**
	 * 打印警告信息
	 * @param source 打印内容
	 */
	public static final void printWarning(Object source)
	{
		// The prefix serves as both the log tag and the start of the message.
		if(null == source)
			Log.w("tower: warning: ","tower: warning: "+"source == null!");
		else
			Log.w("tower: warning: ","tower: warning: "+source.toString());
	}

	/**
	 * 打印错误信息
	 * @param source 打印内容
	 */
	public static final void printError(Object source)
	{
		if(null == source)
			Log.e("tower: error: ","tower: error: "+"source == null!");
		else
			Log.e("tower: error: ","tower: error: "+source.toString());
	}
}

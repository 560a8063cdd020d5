package com.alritix.android.view.wheel

import android.os.Handler
import android.os.Message
import kotlin.math.abs

internal class ScrollHandler : Handler() 
{
	override fun handleMessage(msg: Message) 
	{
		val wheelScroller = msg.obj as WheelScroller
		WheelScroller.getScroller(wheelScroller)?.computeScrollOffset()
		val y = WheelScroller.getScroller(wheelScroller)!!.currY
		val offset = WheelScroller.getScrollOffset(wheelScroller) - y
		WheelScroller.setScrollOffset(wheelScroller, y)
		
		if (offset != 0) 
		{
			WheelScroller.getListener(wheelScroller).onScroll(offset)
		}

		if (abs(y - WheelScroller.getScroller(wheelScroller)!!.finalY) < WheelScroller.getMinDeltaForScrolling()) 
		{
			WheelScroller.getScroller(wheelScroller)?.forceFinished(true)
		}
		
		if (!WheelScroller.getScroller(wheelScroller)!!.isFinished) 
		{
			WheelScroller.postMessage(wheelScroller, msg.what)
		} 
		else if (msg.what == WheelScroller.getMessageScroll()) 
		{
			WheelScroller.runJustify(wheelScroller)
		} 
		else 
		{
			wheelScroller.notifyScrollEnd()
		}
	}
}

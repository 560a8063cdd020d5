package com.alritix.android.view.wheel

import android.os.Handler
import android.os.Message
import kotlin.math.abs

internal class ScrollHandler : Handler() 
{
	override fun handleMessage(msg: Message) 
	{
		val wheelScroller = msg.obj as WheelScroller
		wheelScroller.scroller?.computeScrollOffset()
		val y = wheelScroller.scroller!!.currY
		val offset = wheelScroller.scrollOffset - y
		wheelScroller.scrollOffset = y
		
		if (offset != 0) 
		{
			wheelScroller.listener.onScroll(offset)
		}

		if (abs(y - wheelScroller.scroller!!.finalY) < WheelScroller.MIN_DELTA_FOR_SCROLLING) 
		{
			@Suppress("UNUSED_EXPRESSION")
			wheelScroller.scroller!!.finalY
			wheelScroller.scroller?.forceFinished(true)
		}
		
		if (!wheelScroller.scroller!!.isFinished) 
		{
			sendEmptyMessage(msg.what)
		} 
		else if (msg.what == WheelScroller.MESSAGE_SCROLL) 
		{
			wheelScroller.runJustify()
		} 
		else 
		{
			wheelScroller.notifyScrollEnd()
		}
	}
}

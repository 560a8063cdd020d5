/*
 * Handles taps on links in a TextView without opening the link directly. A tap that lands on a
 * URLSpan first checks the network, which shows a warning when offline. It then asks for
 * confirmation in a yes/no alert. Confirming opens the page given by AppLinks.getWebsiteUrl()
 * through OpenWebSiteCallback.
 */
package com.alritix.android.dynastyTheater.alert;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.alritix.android.dynastyTheater.R;

public final class SafeLinkMovementMethod extends LinkMovementMethod
{
  private final Context context;

  public SafeLinkMovementMethod(Context aContext)
  {
    Intrinsics.checkParameterIsNotNull(aContext, "_context");
    this.context = aContext;
  }

  public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
  {
    boolean handled = true;
    Intrinsics.checkParameterIsNotNull(widget, "widget");
    Intrinsics.checkParameterIsNotNull(buffer, "buffer");
    Intrinsics.checkParameterIsNotNull(event, "event");
    // only ACTION_UP is handled here
    if (event.getAction() != MotionEvent.ACTION_UP)
    {
      handled = super.onTouchEvent(widget, buffer, event);
    }
    else
    {
      // Touch coordinates are relative to the view; removing the padding and adding the scroll
      // turns them into layout coordinates. For example, x 120 with left padding 20 and scrollX 0
      // gives 100.
      int x = (int)event.getX();
      int y = (int)event.getY();
      x = x - widget.getTotalPaddingLeft() + widget.getScrollX();
      y = y - widget.getTotalPaddingTop() + widget.getScrollY();
      Layout layout = widget.getLayout();
      int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
      // The zero-width range returns every URLSpan covering the touched character; only the first
      // is used.
      URLSpan[] spans = buffer.getSpans(offset, offset, URLSpan.class);
      if (spans.length != 0)
      {
        URLSpan span = spans[0];
        Intrinsics.checkExpressionValueIsNotNull(span, "link[0]");
        String url = span.getURL();
        Intrinsics.checkExpressionValueIsNotNull(url, "link[0].url");
        Context context = this.context;
        Intrinsics.checkParameterIsNotNull(context, "aContext");
        Intrinsics.checkParameterIsNotNull(url, "aUrl");
        if (MovieSearchHelper.checkInternetConnection(context, true))
        {
          String message = context.getString(R.string.CONFIRM_OPEN_WEB_SITE);
          Intrinsics.checkExpressionValueIsNotNull(message, "aContext.getString(R.string.CONFIRM_OPEN_WEB_SITE)");
          AlertDialogs.showStyledAlert(AlertType.CONFIRM_ALERT, ButtonType.BUTTON_YES_NO, message, context, new OpenWebSiteCallback(context));
        }
      }
    }
    // Each ACTION_UP returns true, link or not, so the superclass never receives it.
    return handled;
  }
}

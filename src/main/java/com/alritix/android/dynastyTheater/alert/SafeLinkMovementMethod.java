package com.alritix.android.dynastyTheater.alert;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.alritix.android.dynastyTheater.R;

/**
 * Link taps ask for confirmation after a connectivity check instead of opening the span's URL
 * directly.
 */
public final class SafeLinkMovementMethod extends LinkMovementMethod
{
  private final Context context;

  public SafeLinkMovementMethod(Context paramContext)
  {
    Intrinsics.checkParameterIsNotNull(paramContext, "_context");
    this.context = paramContext;
  }

  public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
  {
    boolean bool = true;
    Intrinsics.checkParameterIsNotNull(widget, "widget");
    Intrinsics.checkParameterIsNotNull(buffer, "buffer");
    Intrinsics.checkParameterIsNotNull(event, "event");
    // only ACTION_UP is handled here
    if (event.getAction() != 1)
    {
      bool = super.onTouchEvent(widget, buffer, event);
    }
    else
    {
      int i = (int)event.getX();
      int j = (int)event.getY();
      // Turns view coordinates into layout coordinates. For example, x 120 with left padding 16
      // and scrollX 40 gives 144.
      i = i - widget.getTotalPaddingLeft() + widget.getScrollX();
      j = j - widget.getTotalPaddingTop() + widget.getScrollY();
      Layout localLayout = widget.getLayout();
      i = localLayout.getOffsetForHorizontal(localLayout.getLineForVertical(j), i);
      // Only the first link span at the tapped character is used.
      URLSpan[] spans = buffer.getSpans(i, i, URLSpan.class);
      if (spans.length != 0)
      {
        URLSpan span = spans[0];
        Intrinsics.checkExpressionValueIsNotNull(span, "link[0]");
        String url = span.getURL();
        Intrinsics.checkExpressionValueIsNotNull(url, "link[0].url");
        Context localContext = this.context;
        Intrinsics.checkParameterIsNotNull(localContext, "aContext");
        Intrinsics.checkParameterIsNotNull(url, "aUrl");
        MovieSearchHelper localMovieSearchHelper = MovieSearchHelper.INSTANCE;
        if (MovieSearchHelper.checkInternetConnection(localContext, true))
        {
          AlertDialogs localAlertDialogs = AlertDialogs.INSTANCE;
          AlertType localAlertType = AlertType.CONFIRM_ALERT;
          ButtonType localButtonType = ButtonType.BUTTON_YES_NO;
          String message = localContext.getString(R.string.CONFIRM_OPEN_WEB_SITE);
          Intrinsics.checkExpressionValueIsNotNull(message, "aContext.getString(R.string.CONFIRM_OPEN_WEB_SITE)");
          AlertDialogs.showStyledAlert(localAlertType, localButtonType, message, localContext, (Function2) new OpenWebSiteCallback(localContext));
        }
      }
    }
    // ACTION_UP is always consumed, link or not, so the default link handler never opens anything.
    return bool;
  }
}

package ninja.shadowfox.shadow.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class SquareRelativeLayout : RelativeLayout {

  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
      context, attrs, defStyleAttr) {

  }

  // Width spec used for both dimensions to keep the layout square
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // The parent's height constraint is ignored, so only the width limits both sides.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec)

  }
}

/*
 * Paints a filled circle of indicatorColor centred in the padded area, its diameter the shorter
 * padded side. Bounds come from a ResettableLazy on sizeManager, which onMeasure resets so onDraw
 * uses the latest size; setting the colour updates fillPaint and redraws.
 */
package ninja.shadowfox.shadow.view.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.support.annotation.ColorInt
import android.util.AttributeSet
import android.view.View
import ninja.shadowfox.shadow.common.ResettableLazy
import ninja.shadowfox.shadow.common.ResettableLazyManager

class CircleIndicatorView : View {

  private val sizeManager: ResettableLazyManager = ResettableLazyManager()

  private val bounds: RectF by ResettableLazy (sizeManager) { calculateBounds() }

  @ColorInt
  var indicatorColor = Color.GREEN
    set(value){
      if(field != value){
        field = value
        fillPaint.color = indicatorColor
        invalidate()
      }
    }

  private val fillPaint: Paint = Paint().apply {
    isAntiAlias = true
    // Property initializers run in order, so this reads the default colour set above.
    color = indicatorColor
  }

  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context,
      attrs, defStyleAttr) {

  }

  private fun calculateBounds(): RectF {
    val availableWidth = width - paddingLeft - paddingRight
    val availableHeight = height - paddingTop - paddingBottom

    val sideLength = Math.min(availableWidth, availableHeight)


    // E.g. 200x100 content, no padding: side 100, left (200-100)/2 = 50, top 0.
    val left = paddingLeft + (availableWidth - sideLength) / 2f
    val top = paddingTop + (availableHeight - sideLength) / 2f

    return RectF(left, top, left + sideLength, top + sideLength)
  }


  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // Reset after measuring so the next draw rebuilds bounds from the new size.
    sizeManager.reset()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2f, fillPaint)
  }
}

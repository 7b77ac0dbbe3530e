/*
 * Draws a gauge: a white oval with a thin gray ring behind it, a dashed arc track in the
 * unfinished color, and over it a dashed arc in the finished color whose sweep is progress/max of
 * arcAngle. The init block computes pixel defaults, reads the ArcProgress styleable attributes
 * over them, and only then builds the paints. onMeasure sets arcRect, and onSizeChanged sets the
 * background ovals and the dash pattern that onDraw reuses. Appearance values and progress are
 * saved in a Bundle that wraps the superclass state.
 */
package com.elmetor.presentation.statistics.views.progress

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.os.Bundle
import android.os.Parcelable
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import org.jetbrains.anko.dip
import com.elmetor.util.color
import com.elmetor.R
import kotlin.math.cos

open class ArcProgress(context: Context, attrs: AttributeSet?) : View(context, attrs) {

	private val backgroundPaint: Paint =
		Paint().apply { color = this@ArcProgress.color(R.color.white) }

	private val defaultFinishedColor: Int = Color.WHITE
	private val defaultUnfinishedColor: Int = Color.rgb(
		72,
		106,
		176
	)
	private val defaultTextColor: Int = Color.rgb(
		66,
		145,
		241
	)
	private val defaultMax = 100
	/**
	 * Default sweep in degrees; 288 leaves a 72-degree opening at the bottom of the gauge.
	 */
	private val defaultArcAngle = 288f

	/**
	 * Segment sizes walked by computeProgressScale; together they add up to 100.
	 */
	private val progressScale = arrayListOf(6, 8, 10, 16, 18, 20, 22)

	private var defaultTextSize: Float
	private val defaultSize: Int
	private val defaultSuffixTextSize: Float
	private val defaultSuffixTextPadding: Float
	private val defaultSuffix = "%"
	private val defaultBottomTextSize: Float
	private val defaultStrokeWidth: Float

	/**
	 * Protected and lateinit so subclasses can draw with it; it is assigned only in initPaints,
	 * which init always calls.
	 */
	protected lateinit var textPaint: Paint
	private var dividerPaint: Paint? = null
	private var arcPaint: Paint? = null

	private var strokeWidth: Float = 0f
	private var suffixTextSize: Float = 0f
	private var bottomTextSize: Float = 0f
	private var bottomText: String? = null
	private var textSize: Float = 0f
	private var textColor: Int = 0
	var finishedStrokeColor: Int = 0
	var unfinishedStrokeColor: Int = 0
	private var arcAngle: Float = 0f
	private var suffix: String = "%"
	private var suffixTextPadding: Float = 0.toFloat()

	private var arcOffset: Float = 0.toFloat()

	private val arcRect = RectF()

	private var outerRect: RectF? = null
	private var innerRect: RectF? = null

	/**
	 * Values above max are clamped to max before the redraw; values below zero are stored as
	 * given.
	 */
	var progress = 0
		set(value) {
			field = value
			if (field > max) {
				field = max
			}
			invalidate()
		}

	/**
	 * Zero or negative values are ignored and the previous max stays, so max must be set before
	 * progress for the clamp to use it.
	 */
	var max = 0
		set(value) {
			if (value > 0) {
				field = value
				invalidate()
			}
		}

	init {
		defaultTextSize = spToPx(
			resources,
			18f
		)
		defaultSize = dpToPx(
			resources,
			100f
		).toInt()

		defaultTextSize = spToPx(
			resources,
			40f
		)
		defaultSuffixTextSize = spToPx(
			resources,
			16f
		)
		defaultSuffixTextPadding = dpToPx(
			resources,
			4f
		)

		defaultBottomTextSize = spToPx(
			resources,
			10f
		)

		defaultStrokeWidth = context.dip(6).toFloat()

		val attributes =
			context.theme.obtainStyledAttributes(attrs, R.styleable.ArcProgress, 0, 0)

		// The TypedArray is recycled right after reading, and the paints are built afterwards
		// because they copy textColor, textSize and strokeWidth.
		readAttributes(attributes)
		attributes.recycle()

		initPaints()
	}

	protected fun readAttributes(attributes: TypedArray) {
		finishedStrokeColor = attributes.getColor(R.styleable.ArcProgress_finished_stroke_color, defaultFinishedColor)
		unfinishedStrokeColor = attributes.getColor(R.styleable.ArcProgress_unfinished_stroke_color, defaultUnfinishedColor)
		textColor = attributes.getColor(R.styleable.ArcProgress_arc_text_color, defaultTextColor)
		textSize = attributes.getDimension(R.styleable.ArcProgress_arc_text_size, defaultTextSize)
		arcAngle = attributes.getFloat(R.styleable.ArcProgress_arc_angle, defaultArcAngle)
		// max is read before progress so the progress setter clamps against the styled max rather
		// than the initial 0.
		max = attributes.getInt(R.styleable.ArcProgress_arc_max, defaultMax)
		progress = attributes.getInt(R.styleable.ArcProgress_arc_progress, 0)
		strokeWidth = attributes.getDimension(R.styleable.ArcProgress_arc_stroke_width, defaultStrokeWidth)
		suffixTextSize = attributes.getDimension(R.styleable.ArcProgress_arc_suffix_text_size, defaultSuffixTextSize)
		// A missing or empty suffix attribute falls back to the percent sign.
		suffix = if (TextUtils.isEmpty(attributes.getString(R.styleable.ArcProgress_arc_suffix_text)))
			defaultSuffix
		else
			attributes.getString(R.styleable.ArcProgress_arc_suffix_text)
		suffixTextPadding = attributes.getDimension(R.styleable.ArcProgress_arc_suffix_text_padding, defaultSuffixTextPadding)
		bottomTextSize = attributes.getDimension(R.styleable.ArcProgress_arc_bottom_text_size, defaultBottomTextSize)
		bottomText = attributes.getString(R.styleable.ArcProgress_arc_bottom_text)
	}

	/**
	 * Runs from init and again after state restore, so the paints follow the current fields.
	 */
	protected fun initPaints() {
		textPaint = TextPaint()
		textPaint.color = textColor
		textPaint.textSize = textSize
		textPaint.isAntiAlias = true

		arcPaint = Paint().apply {
			color = defaultUnfinishedColor
			isAntiAlias = true
			strokeWidth = this@ArcProgress.strokeWidth
			style = Paint.Style.STROKE
			strokeCap = Paint.Cap.SQUARE
		}

		dividerPaint = Paint().apply {
			color = this@ArcProgress.color(R.color.dividerLightGray)
			isAntiAlias = true
			strokeWidth = 1f
			style = Paint.Style.STROKE
			strokeCap = Paint.Cap.ROUND
		}
	}

	override fun invalidate() {
		super.invalidate()
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		setMeasuredDimension(
			widthMeasureSpec,
			heightMeasureSpec
		)
		val width = MeasureSpec.getSize(widthMeasureSpec)

		// Insetting by half the stroke width keeps the stroked arc inside the bounds; for example,
		// a 12px stroke on a 300px view spans 6 to 294.
		arcRect.set(
			strokeWidth / 2f,
			strokeWidth / 2f,
			width - strokeWidth / 2f,
			MeasureSpec.getSize(heightMeasureSpec) - strokeWidth / 2f
		)
	}

	override fun onSizeChanged(
		w: Int,
		h: Int,
		oldw: Int,
		oldh: Int
	) {
		super.onSizeChanged(
			w,
			h,
			oldw,
			oldh
		)

		// Both ovals use full 360-degree sweeps behind the arcs; the 1px divider ring at a 15dp
		// inset sits just outside the white oval at 16dp.
		outerRect = RectF(
			(paddingLeft + context.dip(16)).toFloat(),
			(paddingTop + context.dip(16)).toFloat(),
			(width - paddingRight).toFloat() - context.dip(16),
			(height - paddingBottom).toFloat() - context.dip(16)
		)
		innerRect =
			RectF(
				(paddingLeft + context.dip(15)).toFloat(),
				(paddingTop + context.dip(15)).toFloat(),
				(width - paddingRight).toFloat() - context.dip(15),
				(height - paddingBottom).toFloat() - context.dip(15)
			)

		arcOffset =
			width / 2f * (1 - (cos(
				(360 - arcAngle) / 2 / 180 * Math.PI
			))).toFloat()

		// Android angles run clockwise from three o'clock, so 270 is the top; with arcAngle 288
		// the arc runs from 126 to 414 (54) degrees.
		val startAngle = 270 - arcAngle / 2
		val path = Path()

		path.addArc(
			arcRect,
			startAngle,
			arcAngle
		)

		// forceClosed is true, so the measured length also includes the chord that closes the arc.
		val pathMeasure = PathMeasure(
			path,
			true
		)

		// The pattern is a half dash, five full dashes and a closing half dash, with 8dp gaps
		// between them; at density 3 with a 700px length, full dashes are 64px, half dashes 32px
		// and gaps 24px.
		val pathEffectLength =
			pathMeasure.length / 7 - context.dip(12)
		val solidLineLength = pathEffectLength / 2

		val spaceLineLength = context.dip(8).toFloat()

		// Because the pattern is set on arcPaint, the unfinished track and the finished arc show
		// the same dashes.
		arcPaint?.pathEffect = DashPathEffect(floatArrayOf(solidLineLength, spaceLineLength, pathEffectLength, spaceLineLength, pathEffectLength, spaceLineLength, pathEffectLength, spaceLineLength, pathEffectLength, spaceLineLength, pathEffectLength, spaceLineLength, solidLineLength, 0f), 1F)
	}

	override fun onDraw(canvas: Canvas) {
		// The background oval and divider ring are drawn first so the progress arcs land on top.
		canvas.drawArc(
			outerRect,
			360f,
			360f,
			false,
			backgroundPaint
		)
		canvas.drawArc(
			innerRect,
			0.0f,
			360f,
			false,
			dividerPaint
		)

		super.onDraw(canvas)
		val startAngle = 270 - arcAngle / 2
		// For example, progress 25 of max 100 with arcAngle 288 sweeps 72 degrees from the start
		// angle.
		val finishedSweepAngle = progress / max.toFloat() * arcAngle
		var finishedStartAngle = startAngle
		if (progress == 0) {
			finishedStartAngle = 0.01f
		}
		// The full track is drawn before the finished arc, and both calls share arcPaint, so its
		// color is switched between them.
		arcPaint?.color = unfinishedStrokeColor
		canvas.drawArc(
			arcRect,
			startAngle,
			arcAngle,
			false,
			arcPaint!!
		)
		arcPaint?.color = finishedStrokeColor
		canvas.drawArc(
			arcRect,
			finishedStartAngle,
			finishedSweepAngle,
			false,
			arcPaint!!
		)

		if (arcOffset == 0f) {
			arcOffset = width / 2f * (1 - (cos(
				(360 - arcAngle) / 2 / 180 * Math.PI
			))).toFloat()
		}
		computeProgressScale()

	}

	// Finds the scale segment the current progress falls into
	fun computeProgressScale() {
		var p = 0f
		var delta = 0
		var progressLeft = progress.toFloat()
		var index = 0
		// Whole segments are subtracted while the remainder exceeds them; for progress 20, the
		// steps 20-6=14 and 14-8=6 pass and 6-10 does not, so index ends at 2 with 6 left.
		while (index < progressScale.size) {
			if (progressLeft - progressScale[index] > 0) {
				progressLeft -= progressScale[index]
				index++
				continue
			} else {
				break
			}
		}
		// Рассчитываем размер участков шкалы
		if (index < progressScale.size) {
			val progressScaleValue = progressScale[index]
			// The first segment weighs 1 and later segments weigh 2, so in that example p = 6/10*2
			// = 1.2.
			delta += if (index in 1..6) 2 else 1
			p += (progressLeft / progressScaleValue) * delta
		}
		var scaleCount = 0
		val currentProgress = progress
		for (scaleValue in progressScale) {
			scaleCount++
		}
	}

	/**
	 * Superclass state is nested under savedInstanceKey so that onRestoreInstanceState can unwrap
	 * it and hand it back to View.
	 */
	override fun onSaveInstanceState(): Parcelable {
		val bundle = Bundle()

		bundle.putParcelable(
			savedInstanceKey,
			super.onSaveInstanceState()
		)
		bundle.putFloat(
			strokeWidthKey,
			strokeWidth
		)
		bundle.putFloat(
			suffixTextSizeKey,
			suffixTextSize
		)
		bundle.putFloat(
			suffixTextPaddingKey,
			suffixTextPadding
		)
		bundle.putFloat(
			bottomTextSizeKey,
			bottomTextSize
		)
		bundle.putString(
			bottomTextKey,
			bottomText
		)
		bundle.putFloat(
			textSizeKey,
			textSize
		)
		bundle.putInt(
			textColorKey,
			textColor
		)
		bundle.putInt(
			progressKey,
			progress
		)
		bundle.putInt(
			maxKey,
			max
		)
		bundle.putInt(
			finishedStrokeColorKey,
			finishedStrokeColor
		)
		bundle.putInt(
			unfinishedStrokeColorKey,
			unfinishedStrokeColor
		)
		bundle.putFloat(
			arcAngleKey,
			arcAngle
		)
		bundle.putString(
			suffixKey,
			suffix
		)
		return bundle
	}

	override fun onRestoreInstanceState(state: Parcelable) {
		if (state is Bundle) {
			strokeWidth = state.getFloat(strokeWidthKey)
			suffixTextSize = state.getFloat(suffixTextSizeKey)
			suffixTextPadding = state.getFloat(suffixTextPaddingKey)
			bottomTextSize = state.getFloat(bottomTextSizeKey)
			bottomText = state.getString(bottomTextKey)
			textSize = state.getFloat(textSizeKey)
			textColor = state.getInt(textColorKey)
			// max is restored before progress so the setter clamps against the restored max, and
			// initPaints then rebuilds the paints from the restored fields.
			max = state.getInt(maxKey)
			progress = state.getInt(progressKey)
			finishedStrokeColor = state.getInt(finishedStrokeColorKey)
			unfinishedStrokeColor = state.getInt(unfinishedStrokeColorKey)
			suffix = state.getString(suffixKey)
			initPaints()
			super.onRestoreInstanceState(state.getParcelable(savedInstanceKey))
			return
		}
		super.onRestoreInstanceState(state)
	}

	companion object {

		private val savedInstanceKey = "saved_instance"
		private val strokeWidthKey = "stroke_width"
		private val suffixTextSizeKey = "suffix_text_size"
		private val suffixTextPaddingKey = "suffix_text_padding"
		private val bottomTextSizeKey = "bottom_text_size"
		private val bottomTextKey = "bottom_text"
		private val textSizeKey = "text_size"
		private val textColorKey = "text_color"
		private val progressKey = "progress"
		private val maxKey = "max"
		private val finishedStrokeColorKey = "finished_stroke_color"
		private val unfinishedStrokeColorKey = "unfinished_stroke_color"
		private val arcAngleKey = "arc_angle"
		private val suffixKey = "suffix"

		fun dpToPx(
			resources: Resources,
			dp: Float
		): Float {
			// The added 0.5 rounds to the nearest pixel when the caller truncates with toInt; at
			// density 2, 100dp gives 200.5 and defaultSize becomes 200.
			return dp * resources.displayMetrics.density + 0.5f
		}

		fun spToPx(
			resources: Resources,
			sp: Float
		): Float {
			// scaledDensity includes the user's font scale, so text defaults grow with the system
			// font setting.
			return sp * resources.displayMetrics.scaledDensity
		}

	}
}

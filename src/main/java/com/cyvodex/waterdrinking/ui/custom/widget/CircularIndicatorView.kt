/*
 * Draws a ring gauge: a fixed background track plus one coloured arc per named segment type, laid
 * end to end and grown by each segment's own ValueAnimator. Callers add or set values by type.
 * Each change recomputes a shared total from the values, their hydration factors and the max
 * progress, turns every value into a target sweep, and restarts each segment's animator toward it.
 * Every animation frame updates the segment's current angle, which onDraw reads. While subscribed,
 * each frame also pushes a progress percentage to the Flowable from getProgressObservable. Segment
 * subscriptions live in a CompositeDisposable that is cleared on detach and rebuilt on attach.
 */
package com.cyvodex.waterdrinking.ui.custom.widget

import android.animation.Animator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.annotation.SuppressLint
import com.cyvodex.ad.ExceptionReporter
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.subjects.PublishSubject
import com.cyvodex.waterdrinking.R
import kotlin.math.max
import kotlin.math.roundToInt

class CircularIndicatorView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : View(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        init(context, attrs)
    }

    /**
     * Angles are degrees on Canvas.drawArc's scale, where 0 is three o'clock and positive runs
     * clockwise. The track starts at 310 and sweeps 280, ending at 590 (230), which leaves the
     * 80-degree gap centred on the top.
     */
    companion object {
        const val DEFAULT_TRACK_COLOR = "#FFFFFF"
        const val ANGLE_PROPERTY: String = "angle"
        const val DEFAULT_START_ANGLE: Int = 310
        const val DEFAULT_SWEEP_ANGLE: Int = 280
        const val DEFAULT_MAX_SWEEP_ANGLE: Int = 280
        /**
         * With the computed duration, a full maxSweepAngle sweep takes 2500 / 2.5 = 1000 ms (see
         * durationFor).
         */
        const val BASE_ANIMATION_DURATION: Long = 2500L
        const val FIXED_ANIMATION_DURATION: Long = 500L
        const val DEFAULT_CAN_EXCEED_MAX = false
        const val DEFAULT_SIZE_DP: Int = 150
        const val DEFAULT_PROGRESS_COLOR: String = "#000000"
        const val DEFAULT_PROGRESS_WIDTH_DP: Int = 8
        /**
         * By default the track is twice as thick as the progress stroke, so the coloured arcs sit
         * inside the track's band.
         */
        const val DEFAULT_TRACK_WIDTH_DP: Int = DEFAULT_PROGRESS_WIDTH_DP * 2
    }

    /**
     * Order matters: each segment's target start is its predecessor's end, and drawing stacks
     * current angles in this order.
     */
    private val segments: MutableList<Segment> = arrayListOf()
    private lateinit var progressPaint: Paint
    private lateinit var trackPaint: Paint
    private lateinit var arcBounds: RectF
    /**
     * The value that maps to a full maxSweepAngle in toAngle; updateTotal recomputes it before
     * every relayout.
     */
    private var currentTotal: Double = 0.0

    private var startAngle: Float = DEFAULT_START_ANGLE.toFloat()
    private var sweepAngle: Float = DEFAULT_SWEEP_ANGLE.toFloat()
    /**
     * Denominator for angles, percent and duration; the track is drawn with sweepAngle instead.
     */
    private var maxSweepAngle: Float = DEFAULT_MAX_SWEEP_ANGLE.toFloat()

    private var useFixedDuration: Boolean = false
    /**
     * -1 means durationFor computes a duration per segment; any value >= 0 replaces it for
     * animations started afterwards.
     */
    private var animationDuration: Long = -1L

    /**
     * While this is 0, computeTotal returns 0.
     */
    private var maxProgress: Double = 0.0

    /**
     * A new goal re-lays every segment and restarts its animation.
     */
    fun setMaxProgress(maxProgress: Double) {
        this.maxProgress = maxProgress
        refreshSegments()
    }

    var duration: Long
        get() = animationDuration
        set(value) {
            animationDuration = value
        }

    fun setAnimationDuration(duration: Long) {
        animationDuration = duration
    }

    /**
     * When false and the rounded hydration sum passes maxProgress, updateTotal scales the segments
     * to fill exactly maxSweepAngle.
     */
    var canExceedMaxProgress: Boolean = DEFAULT_CAN_EXCEED_MAX

    private lateinit var disposables: CompositeDisposable

    /**
     * A PublishProcessor holds no value, so a subscriber sees only percentages from frames after
     * it subscribes.
     */
    private val progressSubject = PublishProcessor.create<Int>()

    /**
     * Property initializers and init blocks run in declaration order. Because this block comes
     * after the angle and duration defaults, values read from XML attributes overwrite the
     * defaults rather than being overwritten by them.
     */
    init {
        init(context, attrs)
    }

    private fun refreshSegments() {
        updateTotal()
        // Runs in list order, so each segment's new start reads its predecessor's already-updated
        // end. Every type is present here, so updateSegment never falls through to addValue.
        this.segments.forEach { updateSegment(it.value, it.color, it.type, it.hydration) }
        // Zero segments are collected into a separate list first, because removing from segments
        // inside its own forEach would throw ConcurrentModificationException.
        val zeroSegments = segments.filter { it.value == 0.0 }
        zeroSegments.forEach(segments::remove)
    }

    /**
     * Defaults are converted from dp, any attribute set in XML overrides its matching value, and
     * the two Paints are built from the result.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        var progressColor: Int = Color.parseColor(DEFAULT_PROGRESS_COLOR)
        var trackColor: Int = Color.parseColor(DEFAULT_TRACK_COLOR)
        var progressWidth: Int = this.dpToPx(DEFAULT_PROGRESS_WIDTH_DP.toFloat())
        var trackWidth: Int = this.dpToPx(DEFAULT_TRACK_WIDTH_DP.toFloat())
        disposables = CompositeDisposable()

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularIndicatorView)
            progressColor = typedArray.getColor(R.styleable.CircularIndicatorView_progressColor, progressColor)
            trackColor = typedArray.getColor(R.styleable.CircularIndicatorView_trackColor, trackColor)
            progressWidth =
                typedArray.getDimensionPixelSize(R.styleable.CircularIndicatorView_progressWidth, progressWidth)
            trackWidth =
                typedArray.getDimensionPixelSize(R.styleable.CircularIndicatorView_trackWidth, trackWidth)
            sweepAngle = typedArray.getFloat(R.styleable.CircularIndicatorView_sweepAngle, sweepAngle)
            startAngle = typedArray.getFloat(R.styleable.CircularIndicatorView_startAngle, startAngle)
            maxSweepAngle = typedArray.getFloat(R.styleable.CircularIndicatorView_maxSweepAngle, maxSweepAngle)
            useFixedDuration = typedArray.getBoolean(R.styleable.CircularIndicatorView_useFixedDuration, useFixedDuration)

            typedArray.recycle()
        }
        progressPaint = Paint().apply {
            // Round caps extend each arc by half the stroke width at both ends.
            strokeCap = Paint.Cap.ROUND
            strokeWidth = progressWidth.toFloat()
            style = Paint.Style.STROKE
            color = progressColor
            isAntiAlias = true
        }
        trackPaint = Paint().apply {
            strokeCap = Paint.Cap.ROUND
            strokeWidth = trackWidth.toFloat()
            style = Paint.Style.STROKE
            color = trackColor
            isAntiAlias = true
        }
        arcBounds = RectF()
    }

    /**
     * A known type adds onto its current value; a negative value reduces it. Either way every
     * segment is re-laid, and any segment whose value is exactly 0.0 is dropped.
     */
    fun addValue(
        value: Double,
        color: Int,
        type: String,
        hydration: Double,
        shouldRemoveWhenValueZero: Boolean = true
    ) {
        val index = indexOfType(type)
        if (index < 0) {
            addSegment(value, color, type, hydration, shouldRemoveWhenValueZero)
        } else {
            segments[index].value = segments[index].value + value
        }
        refreshSegments()
    }

    /**
     * Resets to an empty ring; no progress value is emitted here.
     */
    fun clearSegments() {
        segments.clear()
        currentTotal = 0.0
        invalidate()
    }

    private fun addSegment(
        value: Double,
        color: Int,
        type: String,
        hydration: Double,
        shouldRemoveWhenValueZero: Boolean = true
    ) {
        // Targets are relative to the ring start (0 for the first segment) and use currentTotal
        // from before the refresh. The refreshSegments call that follows recomputes both.
        val newStartAngle: Float
        val newEndAngle: Float
        when {
            segments.isEmpty() -> {
                newStartAngle = 0f
                newEndAngle = (newStartAngle + toAngle(value)).toFloat()
            }
            else -> {
                newStartAngle = segments.last().endAngle
                newEndAngle = (newStartAngle + toAngle(value)).toFloat()
            }
        }

        // currentAngle starts at 0, so the arc grows from nothing. The animator is built but not
        // started until updateSegment runs during the refresh.
        Segment(
            value,
            color,
            type,
            hydration,
            newStartAngle,
            newEndAngle,
            0f,
            durationFor(newEndAngle - newStartAngle),
            shouldRemoveWhenValueZero
        ).also(::subscribeTo).also(segments::add)
    }

    private fun subscribeTo(segment: Segment) {
        disposables.addAll(
            segment.completionSubject.subscribe {
                progressSubject.onNext(getProgressPercent())
                invalidate()
            },
            segment.removalSubject.subscribe { }
        )
    }

    /**
     * Sets the value rather than adding to it. An unknown type is routed through addValue, which
     * also refreshes all segments.
     */
    fun updateSegment(value: Double, color: Int, type: String, hydration: Double) {
        val index = indexOfType(type)
        if (index == -1) {
            addValue(value, color, type, hydration)
        } else {
            segments[index].startAngle = if (index != 0) {
                segments[index - 1].endAngle
            } else {
                0f
            }
            segments[index].endAngle =
                (segments[index].startAngle + toAngle(value)).toFloat()
            segments[index].value = value
            // Animates from the sweep shown now to the new target, so a running animation
            // continues instead of restarting from 0.
            val holder = PropertyValuesHolder.ofFloat(
                ANGLE_PROPERTY,
                segments[index].currentAngle,
                segments[index].endAngle - this@CircularIndicatorView.segments[index].startAngle
            )
            // cancel fires onAnimationEnd on an animator that is running. Because value is already
            // updated, a segment being set to 0 can emit its type on removalSubject at this point.
            segments[index].animator.cancel()
            segments[index].animator.setValues(holder)
            segments[index].animator.setDuration(
                durationFor(
                    this@CircularIndicatorView.segments[index].endAngle - this@CircularIndicatorView.segments[index].startAngle
                )
            )
            segments[index].animator.start()
        }
    }

    private fun computeTotal(): Double {
        if (maxProgress == 0.0) {
            return 0.0
        }
        // Example: values 500 and 250 with hydration 1.0 and 0.8, and maxProgress 2000. hTotal is
        // 700, the ratio is 0.35 and valueSum is 750, giving a total of about 2142.86. The angles
        // are 65.33 + 32.67 = 98, which is 280 × 700 / 2000.
        val hTotal = segments.sumByDouble { segment -> segment.value * segment.hydration }
        val gramHydration = if (maxProgress == 0.0) {
            0.0
        } else {
            hTotal.div(maxProgress)
        }
        val valueSum = segments.sumByDouble(Segment::value)
        val isSumFromHydrationEqualsValueSum = hTotal == valueSum
        // When hTotal is 0 and the values are all 0, maxProgress is used. When hTotal is 0 but the
        // values are not, dividing by 0.0001 makes the total huge and the arcs nearly empty.
        return if ((gramHydration == 0.0 || gramHydration.isNaN()) && isSumFromHydrationEqualsValueSum) maxProgress else valueSum.div(
            if (gramHydration == 0.0 || gramHydration.isNaN()) 0.0001 else gramHydration
        )
    }

    private fun getProgressPercent(): Int {
        // Example: current angles summing to 98.7 truncate to 98, and 98 / 280 × 100 = 35. Results
        // above 100 are clamped to 100.
        var angleSum = (0 until segments.size).fold(0f) { acc, ind -> acc + segments[ind].currentAngle }
        val percent = (angleSum.toInt() / maxSweepAngle * 100).toInt()
        return if (percent <= 100) {
            percent
        } else {
            100
        }
    }

    /**
     * Returns the last matching index, or -1. indexOf compares by identity, since Segment does not
     * override equals.
     */
    private fun indexOfType(typeName: String): Int {
        var index = -1
        segments.asSequence().filter {
            it.type == typeName
        }.forEach {
            index = segments.indexOf(it)
        }
        return index
    }

    private fun updateBounds(
        w: Int,
        h: Int
    ) {
        val progressStrokeWidth: Float = progressPaint.strokeWidth
        val trackStrokeWidth: Float = trackPaint.strokeWidth

        val maxWidth: Float = maxOf(progressStrokeWidth, trackStrokeWidth)
        // Insetting by half the thickest stroke keeps strokes inside the view. Example: a 32 px
        // track gives a 16 px inset, so a 300 px width yields right = 284.
        val arcPadding: Float = maxWidth / 2f

        arcBounds.left = arcPadding
        arcBounds.top = arcPadding
        arcBounds.right = w - arcPadding
        arcBounds.bottom = h - arcPadding
    }

    private fun durationFor(angle: Float): Long {
        // Example: angle 70 with maxSweepAngle 280 gives a ratio of 0.25, and 2500 × 0.25 = 625,
        // which divided by 2.5 is 250 ms.
        val ratio = angle.toDouble() / maxSweepAngle
        var duration = if (!useFixedDuration) {
            // The sums are equal when updateTotal fell back to the plain value sum, so changes
            // past the goal animate in a fixed 500 ms.
            if (segments.sumByDouble(Segment::value) != currentTotal) {
                ((BASE_ANIMATION_DURATION * ratio).toLong() / 2.5).toLong()
            } else {
                FIXED_ANIMATION_DURATION
            }
        } else {
            FIXED_ANIMATION_DURATION
        }

        duration = if (animationDuration >= 0) {
            animationDuration
        } else {
            if (duration < 0) 0L else duration
        }

        return duration
    }

    private fun toAngle(currentVal: Double): Double {
        // Example: maxSweepAngle 280, currentTotal 2000 and value 500 give 70 degrees. If
        // currentTotal is 0, a value of 0 yields NaN.
        return maxSweepAngle * (currentVal / currentTotal)
    }

    private fun updateTotal() {
        // Each product is rounded before summing, so 333.4 + 333.4 counts as 666.
        val hTotal = segments.sumBy { (it.value * it.hydration).roundToInt() }

        // The fallback makes toAngle(v) = maxSweepAngle × v / valueSum, so the segments exactly
        // fill the ring.
        currentTotal = if (hTotal <= maxProgress || canExceedMaxProgress) {
            val total = computeTotal()
            total
        } else {
            segments.sumByDouble(Segment::value)
        }
    }

    private fun drawTrack(canvas: Canvas) {
        canvas.drawArc(
            arcBounds,
            startAngle,
            sweepAngle,
            false,
            trackPaint
        )
    }

    /**
     * hide() returns a Flowable that cannot be cast back to the processor, so callers can only
     * subscribe to it.
     */
    fun getProgressObservable(): Flowable<Int> {
        return try {
            progressSubject.hide()
        } catch (e: Exception) {
            ExceptionReporter.report(e)
            Flowable.just(0)
        }
    }

    private fun drawSegments(canvas: Canvas) {
        // Each arc starts at the view's startAngle plus the current sweeps of all earlier
        // segments, so the arcs stay joined while animating. Drawing last to first puts earlier
        // segments on top where their round caps overlap.
        for (i in segments.size - 1 downTo 0) {
            progressPaint.apply {
                color = segments[i].color
            }
            var i2 = 0f
            for (k in 0 until i) {
                i2 += segments[k].currentAngle
            }
            val segmentStartAngle = startAngle + i2
            val segmentSweepAngle: Float = segments[i].currentAngle
            canvas.drawArc(
                arcBounds,
                segmentStartAngle,
                segmentSweepAngle,
                false,
                progressPaint
            )
        }
    }

    private fun dpToPx(dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics
        ).toInt()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Rebuilds the subscriptions that detach dropped, one set per existing segment. Clearing
        // first avoids duplicate emissions if the old ones are still live.
        if (::disposables.isInitialized) {
            disposables.clear()
            segments.forEach(::subscribeTo)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (::disposables.isInitialized) {
            disposables.clear()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The track is drawn first, so the segments paint over it.
        drawTrack(canvas)
        drawSegments(canvas)
    }

    @SuppressLint("SwitchIntDef")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val paddingLeft: Int = paddingLeft
        val paddingRight: Int = paddingRight
        val paddingTop: Int = paddingTop
        val paddingBottom: Int = paddingBottom

        var finalWidth: Int
        var finalHeight: Int

        val widthSize: Int = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize: Int = MeasureSpec.getSize(heightMeasureSpec)

        val widthMode: Int = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode: Int = MeasureSpec.getMode(heightMeasureSpec)

        val progressStrokeWidth: Float = progressPaint.strokeWidth
        val trackStrokeWidth: Float = trackPaint.strokeWidth

        // Example: density 2, a 32 px stroke and no padding give 300 + 32 = 332. AT_MOST 400
        // yields 332, EXACTLY 200 yields 200, and UNSPECIFIED yields 332.
        val desiredWidth: Int = (this.dpToPx(DEFAULT_SIZE_DP.toFloat())
                + max(progressStrokeWidth, trackStrokeWidth).toInt()
                + max(paddingTop + paddingBottom, paddingLeft + paddingRight))
        val desiredHeight = desiredWidth

        finalWidth = when (widthMode) {
            MeasureSpec.AT_MOST -> {
                Math.min(desiredWidth, widthSize)
            }
            MeasureSpec.EXACTLY -> widthSize
            else -> desiredWidth
        }

        finalHeight = when (heightMode) {
            MeasureSpec.AT_MOST -> Math.min(desiredHeight, heightSize)
            MeasureSpec.EXACTLY -> heightSize
            else -> desiredHeight
        }

        // Padding is subtracted from the measured size itself, and the smaller side is used for
        // both dimensions, so the view is always square.
        val chosenDimension = Math.min(
            finalHeight - paddingTop - paddingBottom,
            finalWidth - paddingLeft - paddingRight
        )

        finalWidth = chosenDimension
        finalHeight = chosenDimension

        setMeasuredDimension(
            finalWidth,
            finalHeight
        )
    }

    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int
    ) {
        // Arc bounds follow the final size; no arc is laid out before the first size change.
        updateBounds(w, h)
    }

    /**
     * Angles are in degrees. startAngle and endAngle are targets relative to the ring start, while
     * currentAngle is the sweep drawn now and is driven by animator.
     */
    private class Segment(
        var value: Double = -1.0,
        var color: Int = -1,
        var type: String = "",
        var hydration: Double = 0.0,
        var startAngle: Float = -1f,
        var endAngle: Float = -1f,
        var currentAngle: Float = -1f,
        var duration: Long = -1L,
        // When set, removalSubject emits the type once the animation ends with the value at 0
        var removable: Boolean = true
    ) {
        /**
         * Fires on every animation frame, not only when the animation ends.
         */
        var completionSubject = PublishSubject.create<Unit>()
        var removalSubject = PublishSubject.create<String>()

        /**
         * Built once from the constructor's duration and angles; updateSegment later replaces its
         * values and duration.
         */
        var animator: ValueAnimator = createAnimator(duration)

        private fun createAnimator(duration: Long): ValueAnimator {
            return ValueAnimator().apply {
                startDelay = 0
                setDuration(duration)
                setValues(
                    PropertyValuesHolder.ofFloat(
                        ANGLE_PROPERTY,
                        0f,
                        endAngle - startAngle
                    )
                )
                addUpdateListener {
                    val value = it.animatedValue as Float
                    currentAngle = when {
                        // A NaN frame, such as one from a 0/0 angle, is drawn as an empty arc.
                        value.isNaN() -> 0f
                        else -> value
                    }
                    completionSubject.onNext(Unit)
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (value == 0.0 && removable) {
                            removalSubject.onNext(
                                type
                            )
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                })
            }
        }
    }

}

package com.meldano.feature.cgm.presentation.screen.test

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.IntSize

import com.meldano.common_ui.util.density
import com.meldano.global.data.cgm.model.CgmDevice

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.update

internal class DrawPresetState(
    val minDataValue: Int,
    val maxDataValue: Int,
    val dataAmount: Int,
    val interval: Int,
    val stabilizationTime: Int,
    val cgmDevice: CgmDevice,
    val scope: CoroutineScope = MainScope(),
) {
    /**
     * This maps index to raw y for the current stroke only. It is cleared after each erase or fill
     * finishes.
     */
    private var currentDataList = mutableStateMapOf<Int, Float>()
    private val _dataList = MutableStateFlow<List<Float?>>(
        ArrayList<Float?>(dataAmount).apply {
            for (i in 0..<dataAmount) {
                add(null)
            }
        },
    )
    val dataList: StateFlow<List<Float?>> = _dataList.asStateFlow()

    val dataListPath = dataList.mapLatest { dataList ->
        Path().apply {
            // Starting above 1 makes the first non-null value open the path with moveTo instead of
            // drawing a line from the origin.
            var contiguousNull = 2
            dataList.forEachIndexed { index, value ->
                if (value == null) {
                    contiguousNull += 1
                } else {
                    val xPos = getXByIndex(index)

                    // The count resets only at a moveTo, so once more than one null has been seen
                    // since the last moveTo, the next value starts a new subpath. Otherwise the
                    // point is joined with lineTo.
                    if (contiguousNull > 1) {
                        moveTo(xPos, value)
                        contiguousNull = 0
                    } else {
                        lineTo(xPos, value)
                    }
                }
            }
        }
    }
    val undrawnPxDataList = dataList.mapLatest {
        it.mapIndexedNotNull { i, value ->
            getXByIndex(i).takeIf { value == null }
        }
    }

    var currentPosition by mutableStateOf(Offset.Unspecified)
        private set

    var currentPath by mutableStateOf(Path())
        private set

    var motionEvent by mutableStateOf(MotionEvent.Idle)
        private set

    var isErasing by mutableStateOf(false)
        private set

    var isNoisy by mutableStateOf(false)
        private set

    var isOnProcessing by mutableStateOf(false)
        private set

    var eraseScope = mutableStateOf<Pair<Float, Float>?>(null)
        private set

    var noise by mutableDoubleStateOf(noiseLevel)
        private set

    /**
     * The size starts at 1 x 1 rather than zero, so getGlucoseValue does not divide by zero before
     * layout.
     */
    var canvasSize by mutableStateOf(IntSize(1, 1))
    /**
     * canvasPadding is converted to pixels with the screen density.
     */
    var innerPadding: Float = canvasPadding * density

    private var previousPosition = Offset.Unspecified
    private var dragStartIdx = 0
    private var dragEndIdx = 0

    /**
     * Handle the start of a drag gesture.
     * Initialize the current position and path.
     * Add a new data point to the current data list if the start position is within the canvas.
     *
     * @param startPosition The position of the start of the drag gesture.
     */
    fun onDragStart(startPosition: Offset) {
        // Gestures are ignored while an erase or fill coroutine is still writing the data list.
        if (isOnProcessing) return

        motionEvent = MotionEvent.Down
        initPositionAndPath(startPosition = startPosition)

        // Points above or below the canvas still extend the visible stroke but are not recorded as
        // data.
        dragStartIdx = getIndexByX(startPosition.x)
        if (!checkPositionYInCanvas(startPosition.y)) return

        updateEraseScope(startPosition.x)
        currentDataList[dragStartIdx] = startPosition.y
    }

    /**
     * Handle the drag gesture.
     * Update the current position and path.
     * Add a new data point to the current data list if the drag position is within the canvas.
     *
     * @param dragPosition The position of the drag gesture.
     */
    fun onDrag(dragPosition: Offset) {
        if (isOnProcessing) return

        motionEvent = MotionEvent.Move
        updatePositionAndPath(dragPosition)

        if (!checkPositionYInCanvas(dragPosition.y)) return

        updateEraseScope(dragPosition.x)
        dragEndIdx = getIndexByX(dragPosition.x)
        currentDataList[dragEndIdx] = dragPosition.y
    }

    /**
     * Handle the end of a drag gesture.
     * Complete the current path.
     * Erase the data points within the erase scope, or fill the missing data points.
     */
    fun onDragEnd() {
        if (isOnProcessing) return

        motionEvent = MotionEvent.Up
        endPositionAndPath()

        if (isErasing) {
            eraseDataByScope()
        } else {
            fillMissingData()
        }

        motionEvent = MotionEvent.Idle
    }

    fun setNoise(newNoise: Float) {
        noise = newNoise.toDouble()
    }

    fun toggleDrawMode() {
        isErasing = !isErasing
        motionEvent = MotionEvent.Idle
    }

    fun toggleNoisyMode() {
        isNoisy = !isNoisy
        motionEvent = MotionEvent.Idle
    }

    /**
     * Initialize the current position and path.
     *
     */
    private fun initPositionAndPath(startPosition: Offset) {
        currentPosition = startPosition
        currentPath.moveTo(currentPosition.x, currentPosition.y)
        previousPosition = currentPosition
    }

    /**
     * Update the current position and path.
     *
     * @param dragPosition The position of the drag gesture.
     */
    private fun updatePositionAndPath(dragPosition: Offset) {
        // This starts the path if a move arrives without a preceding onDragStart.
        if (previousPosition == Offset.Unspecified || currentPosition == Offset.Unspecified) {
            initPositionAndPath(startPosition = dragPosition)
        }

        // Drawing to the midpoint of the last two positions smooths the stroke, and
        // endPositionAndPath draws the final segment to the last position.
        currentPath.lineTo(
            (previousPosition.x + currentPosition.x) / 2,
            (previousPosition.y + currentPosition.y) / 2,
        )
        previousPosition = currentPosition
        currentPosition = dragPosition
    }

    /**
     * Complete the current path.
     */
    private fun endPositionAndPath() {
        currentPath.lineTo(currentPosition.x, currentPosition.y)
        currentPath = Path()
        currentPosition = Offset.Unspecified
        previousPosition = Offset.Unspecified
    }

    /**
     * Check if the Y position is within the canvas.
     *
     * @param positionY The Y position of the drag gesture.
     */
    private fun checkPositionYInCanvas(positionY: Float): Boolean {
        return 0f <= positionY && positionY <= canvasSize.height
    }

    /**
     * Update the erase scope.
     *
     * @param positionX The X position of the drag gesture.
     */
    private fun updateEraseScope(positionX: Float) {
        if (!isErasing) return

        if (eraseScope.value == null) {
            eraseScope.value = Pair(positionX, positionX)
        } else {
            // The scope only widens, covering the leftmost and rightmost x seen during the stroke.
            val start = min(eraseScope.value!!.first, positionX)
            val end = max(eraseScope.value!!.second, positionX)
            eraseScope.value = Pair(start, end)
        }
    }

    /**
     * Erase data points within the erase scope.
     */
    private fun eraseDataByScope() {
        scope.launch(Dispatchers.Default) {
            isOnProcessing = true
            eraseScope.value?.run {
                // Indices are clamped so a stroke past either padding still erases up to the edge
                // slots.
                val startIdx = getIndexByX(first).coerceIn(0..<dataAmount)
                val endIdx = getIndexByX(second).coerceIn(0..<dataAmount)
                val newList = (startIdx..endIdx).map { i ->
                    i to null
                }
                updateDataList(newList)
            }
            eraseScope.value = null
            isOnProcessing = false
            clearCurrentDataList()
        }
    }

    /**
     * Fill the missing data point.
     * Interpolate the missing data point based on the surrounding data points.
     */
    private fun fillMissingData() {
        // The drag indices are copied before launching, so a later gesture cannot change the
        // bounds this fill works with.
        val startIdx = dragStartIdx
        val endIdx = dragEndIdx

        val minPosY = 0f
        val maxPosY = canvasSize.height.toFloat()

        val unit = if (endIdx < startIdx) -1 else 1

        scope.launch(Dispatchers.Default) {
            isOnProcessing = true

            var lastValueIdx = startIdx

            currentDataList[startIdx]?.coerceIn(minPosY, maxPosY)?.let { start ->
                updateDataList(startIdx, start)
            }

            var i = startIdx
            while (if (unit > 0) i <= endIdx else i >= endIdx) {
                // If the stroke skipped the start index, the interpolation anchor moves forward
                // until it reaches a recorded point.
                if (currentDataList[lastValueIdx] == null) {
                    lastValueIdx += unit
                } else if (
                    fillSector(
                        unit = unit,
                        i = i,
                        lastValueIdx = lastValueIdx,
                        minPosY = minPosY,
                        maxPosY = maxPosY,
                    )
                ) {
                    lastValueIdx = i
                }

                currentDataList[i]?.coerceIn(minPosY, maxPosY)?.let { value ->
                    updateDataList(i, value)
                }

                i += unit
            }

            isOnProcessing = false
            clearCurrentDataList()
        }
    }

    /**
     * Fill the data points between two drawn points.
     *
     * @return Whether both ends had a value and the sector was filled.
     */
    private fun fillSector(
        unit: Int,
        i: Int,
        lastValueIdx: Int,
        minPosY: Float,
        maxPosY: Float,
    ): Boolean {
        val currentValue = currentDataList[i]
        val lastValue = currentDataList[lastValueIdx]

        var noisedNoiseFactor = if (noise > 0.0) Random.nextDouble(-noise, noise) else 0.0

        if (currentValue == null || lastValue == null) return false

        // Interpolate missing data points
        val delta = (currentValue - lastValue) / abs(i - lastValueIdx)

        // Both ends are excluded because they already hold drawn values.
        val range = if (unit > 0) {
            lastValueIdx + 1..<i
        } else {
            (i + 1..<lastValueIdx).reversed()
        }

        // Each step adds delta to the last drawn value. For example, 100 at index 10 and 140 at
        // index 14 give delta 10, and indices 11 to 13 become 110, 120 and 130. Reversing the
        // range for right-to-left strokes keeps index + 1 counting outward from lastValueIdx.
        val newList = range.mapIndexed { index, idx ->
            noisedNoiseFactor = if (index % (dataAmount / 1000 + 1) == 0) {
                if (noise > 0.0) Random.nextDouble(-noise, noise) else 0.0
            } else {
                noisedNoiseFactor
            }

            // The noise is scaled by delta, so a flat segment gets no noise however large the
            // noise level is.
            val fillValue = lastValue + delta * (index + 1) + if (isNoisy) delta * noisedNoiseFactor else 0.0
            val fillValueCoerced = fillValue.toFloat().coerceIn(minPosY, maxPosY)
            idx to fillValueCoerced
        }

        updateDataList(newList)

        return true
    }

    /**
     * Convert the X position to the index of the data point.
     *
     * @param x The X position of the drag gesture.
     *
     * @return The index of the data point.
     */
    private fun getIndexByX(x: Float): Int {
        // For example, with width 1000, padding 36 and dataAmount 288, the draw width is 928, and
        // x = 500 maps to 464 / 928 * 288 = 144. toInt truncates, and x outside the padding can
        // give an index below 0 or at least dataAmount. Callers coerce such indices or drop them.
        val drawWidth = canvasSize.width - 2 * innerPadding
        val index = if (drawWidth == 0f) {
            0f
        } else {
            (x - innerPadding) / drawWidth * dataAmount
        }
        return index.toInt()
    }

    /**
     * Convert the index of the data point to the X position.
     *
     * @param index The index of the data point.
     *
     * @return The X position of the data point.
     */
    fun getXByIndex(index: Int): Float {
        // This is the inverse of getIndexByX. Index 144 of 288 with the same sizes gives 144 / 288
        // * 928 + 36 = 500.
        return index / dataAmount.toFloat() * (canvasSize.width - 2 * innerPadding) + innerPadding
    }

    /**
     * Convert the Y position to the glucose value.
     *
     * @param positionY The Y position of the drag gesture.
     *
     * @return The glucose value.
     */
    fun getGlucoseValue(positionY: Float): Float {
        // Y grows downward, so y = 0 gives maxDataValue. For example, with height 400, y = 100 and
        // a range of 40 to 400, the ratio is 0.75 and the value is 310.
        val yRatio = (canvasSize.height - positionY) / canvasSize.height
        return yRatio * (maxDataValue - minDataValue) + minDataValue
    }

    val filledData: Flow<Int>
        get() = dataList.mapLatest { list ->
            list.count { it != null }
        }

    val glucoseValueList: List<Float?> get() = dataList.value.map { it?.let { getGlucoseValue(it) } }

    private fun clearCurrentDataList() = currentDataList.clear()

    private fun updateDataList(index: Int, value: Float?) {
        if (index !in 0..<dataAmount) return

        scope.launch {
            _dataList.update {
                // The list is copied so the StateFlow receives a new value. Mutating the held list
                // in place would compare equal and emit nothing.
                it.toMutableList().apply {
                    this[index] = value
                }
            }
        }
    }

    private fun updateDataList(newList: List<Pair<Int, Float?>>) {
        scope.launch(Dispatchers.Default) {
            _dataList.update {
                it.toMutableList().apply {
                    newList.forEach { pair ->
                        val (i, newValue) = pair
                        if (i in 0..<dataAmount) {
                            this[i] = newValue
                        }
                    }
                }
            }
        }
    }
}

private const val noiseLevel = 20.0
private const val canvasPadding = 36

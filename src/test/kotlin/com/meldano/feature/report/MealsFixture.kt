package com.meldano.feature.report

import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * Three meals on three days with the sensor's readings after each (start, peak, recovery):
 * A rice 300 kcal: 100 -> 200 after 30 min -> 105 after 60 (rise 100, 3.3/min, back in 30 min);
 * B kimchi 15 kcal: 90 -> 150 after 90 min, not back within 2 h (rise 60, 0.7/min);
 * C two eggs 150 kcal: 120 -> 210 after 60 min -> 125 after 120 (rise 90, 1.5/min, back in 60 min).
 */
class MealsFixture(r: ReportBackend) {
    val day: LocalDate = LocalDate.now().minusDays(3)
    private fun at(days: Long, hour: Int) = day.plusDays(days).atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant()
    private fun Instant.min(m: Long) = plus(Duration.ofMinutes(m))

    val a = at(0, 8)
    val b = at(1, 12)
    val c = at(2, 18)

    init {
        r.sensor(
            "i-SENS", "S1", at(-1, 0),
            listOf(a to 100, a.min(30) to 200, a.min(60) to 105, b to 90, b.min(90) to 150, c to 120, c.min(60) to 210, c.min(120) to 125),
        )
    }

    val mealA = r.meal(a, 1 to 1.0)
    val mealB = r.meal(b, 2 to 1.0)
    val mealC = r.meal(c, 3 to 2.0)
}

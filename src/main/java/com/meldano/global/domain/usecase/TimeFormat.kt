/*
 * Names the date and time patterns used for formatting, each holding a pattern in standard Java
 * letter syntax. In these patterns "a" is the AM/PM marker, E the weekday name and D the day of
 * year.
 */
package com.meldano.global.domain.usecase

enum class TimeFormat(val format: String) {
  FullYear("yyyy"),
  YearMonthDay("yy.MM.dd"),
  YearMonthDayDayOfWeek("yy.MM.dd(E)"),
  FullYearMonthDay("yyyy.MM.dd"),
  YearMonthDayHourMinute("yy.MM.dd HH:mm"),
  YearMonthDaySingleHourMinute("yy.MM.dd a h:mm"),
  MonthDaySingleHourMinute("MM.dd a h:mm"),
  MonthDayDayOfWeek("MM.dd(E)"),
  MonthDay("MM.dd"),
  PeriodHourMinute("a hh:mm"),
  YearMonthDayHourMinuteSecond("yy.MM.dd HH:mm:ss"),
  FullYearAndDateTime("yyyy:MM:dd HH:mm:ss"),
  MinuteSecond("mm:ss"),
  Std("yyyy-MM-dd'T'HH:mm:ss'Z'"),
  MilliStd("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
  DayOfYearAndTime("D HH:mm:ss")
}

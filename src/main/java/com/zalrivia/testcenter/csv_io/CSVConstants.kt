/*
 * Shared text constants for CSV import and export: the line break, the default field separator,
 * the file extension and the header labels written before values.
 */
package com.zalrivia.testcenter.csv_io

const val LINE_BREAK = "\n"
const val SEPARATOR = ">"
const val FILE_EXTENSION = ".csv"

const val KEY_DATE = "Date"
const val KEY_TIME = "Time"
const val KEY_SESSION_NUMBER = "Session #"
const val KEY_START_LIST_NAME = "Start List Name"
const val KEY_EVENT = "Event"
const val KEY_YOB = "Age"
const val KEY_WEIGHT = "Weight"
const val KEY_HEIGHT = "Height"
const val KEY_NUMBER = "Athlete#"
const val KEY_NAME = "Name"
const val KEY_NOTES = "Notes"
/**
 * A 1-based index is appended to this label, for example "Split 1".
 */
const val KEY_SPLIT = "Split "
const val KEY_START_TIME = "Start Time"
const val KEY_FINISH_TIME = "Finish Time"
const val KEY_MEM_LOC = "SEQ"
const val KEY_STATUS = "Status"
const val KEY_RUN_INDEX = "Run#"

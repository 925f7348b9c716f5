/*
 * Declares an empty class with no members, state or behavior.
 */
package com.zalrivia.testcenter.common.database

class DatabaseHandler

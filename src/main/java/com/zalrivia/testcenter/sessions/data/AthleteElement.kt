/*
 * Declares no members of its own; it only gathers its implementers under Diffable as one shared
 * type.
 */
package com.zalrivia.testcenter.sessions.data

import ninja.shadowfox.shadow.utils.Diffable

interface AthleteElement : Diffable

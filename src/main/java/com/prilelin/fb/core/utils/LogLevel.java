/*
 * Severity labels that Logger writes, by name, before each message.
 */
package com.prilelin.fb.core.utils;

enum LogLevel {

    INFO,
	WARNING,
	ERROR
}

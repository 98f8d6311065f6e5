/*
 * Enumerates three printer command languages: ESC, TSC and CPCL.
 */
package com.garnetro.serialportlibrary.command;

public enum PrinterCommand {
    ESC, TSC, CPCL
}

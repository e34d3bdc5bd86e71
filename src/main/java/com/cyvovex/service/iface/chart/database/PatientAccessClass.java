/*
 * A class with no fields or methods, so it holds no data.
 */
package com.cyvovex.service.iface.chart.database;

public class PatientAccessClass {
}

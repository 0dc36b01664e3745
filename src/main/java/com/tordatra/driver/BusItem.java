/*
 * Holds one bus row's number and status string, which BusListAdapter displays.
 */
package com.tordatra.driver;

class BusItem {
    String busNumber;
    String status;


    BusItem(SchedulesActivity activity)
    {
        this.activity=activity;
    }
    final SchedulesActivity activity;
}

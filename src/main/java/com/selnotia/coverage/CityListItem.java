package com.selnotia.coverage;

/**
 * One row of the mmWave cities table, as read by MapManagement.loadCitiesDB.
 */
class CityListItem {
    String City;
    String State;
    double Latitude;
    double Longitude;
    String Carrier;
}

package com.cydevo.alldealership.model;

/**
 * An uploaded accident-report photo: its position in the upload reply and the image link the
 * server returned.
 */
public class AccidentReportData {

    private int index;
    private String imageLink;

    public AccidentReportData(int index, String imageLink) {
        this.index = index;
        this.imageLink = imageLink;
    }
}

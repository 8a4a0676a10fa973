/*
 * Holds the data for one importable class row; fee defaults to an empty string.
 */
package com.dralania.qianqian.activity;

class ImportClassInfo {

    public String name;
    public int studentCount;
    public String fee = "";

}

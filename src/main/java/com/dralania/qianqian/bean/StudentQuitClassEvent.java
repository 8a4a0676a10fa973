/*
 * Empty class with no fields, so only its type can carry meaning.
 */
package com.dralania.qianqian.bean;

public class StudentQuitClassEvent {
}

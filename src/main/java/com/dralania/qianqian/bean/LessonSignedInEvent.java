/*
 * Empty event type; LessonListFragment reloads its lesson list whenever one arrives.
 */
package com.dralania.qianqian.bean;

public class LessonSignedInEvent {
}

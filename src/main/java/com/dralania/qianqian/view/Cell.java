/*
 * One table cell: a value plus the width and height that CellRowView passes on as layout
 * parameters.
 */
package com.dralania.qianqian.view;

public class Cell
{

  public Object value;
  public int width;
  public int height;

  public Cell(Object value, int width, int height)
  {
    this.value = value;
    this.width = width;
    this.height = height;
  }

}

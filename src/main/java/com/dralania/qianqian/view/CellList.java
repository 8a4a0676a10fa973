/*
 * Wraps a fixed Cell array; getCell returns null for an index at or past the end instead of
 * throwing.
 */
package com.dralania.qianqian.view;

public class CellList
{
  private Cell[] cells;

  public CellList(Cell[] cells)
  {
    this.cells = cells;
  }

  public int size()
  {
    return cells.length;
  }

  public Cell getCell(int index)
  {
    return index >= cells.length ? null : cells[index];
  }

}

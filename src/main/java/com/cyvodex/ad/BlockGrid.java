/*
 * Keeps a fixed number of BitRow rows and exports them as a byte matrix, repeating each row and
 * reversing their order.
 */
package com.cyvodex.ad;

public final class BlockGrid {

  public final BitRow[] rows;
  public final int rowStride;
  public final int columnCount;
  public int currentRowIndex;

  /**
   * Each row gets length (m + 4) * 17 + 1 and rowStride is m * 17, so m = 2 gives 103 and 34.
   */
  public BlockGrid(int columnCount, int m) {
    rows = new BitRow[columnCount];
    for (int i = 0, e = rows.length; i < e; ++i) {
      rows[i] = new BitRow((m + 4) * 17 + 1);
    }
    this.rowStride = m * 17;
    this.columnCount = columnCount;
    // Starts at -1, so advance must run before currentRow.
    this.currentRowIndex = -1;
  }

  public BitRow currentRow() {
    return rows[currentRowIndex];
  }

  public byte[][] toByteArray() {
    return toByteArray(1, 1);
  }

  // Rows are emitted in reverse order, each one scaled by the given factors.
  public byte[][] toByteArray(int l, int m) {
    byte[][] array = new byte[(columnCount * m)][(rowStride * l)];
    for (int i = 0, t = (columnCount * m); i < t; i++) {
      // Each source row fills m output rows from the bottom up. With columnCount 2 and m 2,
      // rows[0] goes to indexes 3 and 2, and rows[1] to 1 and 0.
      array[t - i - 1] = rows[i / m].getScaledRow(l);
    }
    return array;
  }

  public void setByte(int x, int y, byte value) {
    rows[(y)].set(x, value);
  }

  public void advance() {
    currentRowIndex++;
  }
}

package de.dalnotra.matrixpuzzlegame;

/**
 * indicates the position of a line: the first, the last or an intermediate one
 */
enum MorphingLine {

    FIRST, LAST, INTERMEDIATE
}

/*
 * Button color states; ButtonStorage maps codes 0 to 3 onto them in declared order.
 */
package de.dalnotra.matrixpuzzlegame;

enum ActiveColor { grey, yellow, orange, brown }

/*
 * Three-valued state enum: IN, OUT and DISAPPEAR.
 */
package com.cyrovio.mailapp.view;

enum PopState {

	IN, OUT, DISAPPEAR

}

/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.bratelio.android.mediation;

class Placeholder {
}

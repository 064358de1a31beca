/*
 * Declares a class with no constructor parameters, members or behaviour.
 */
package com.talvora.city.module.new_sw.ui.screens.contact.email

class NewSWContactFormViewModel

// Stand-in for the maker's Facebook plugin (com.facebook.d.e, its invitable-friend record; the code names it only so and only as a type).
package com.facebook.d;

public class e {
}

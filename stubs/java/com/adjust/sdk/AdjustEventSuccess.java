// Stand-in for the Adjust SDK's AdjustEventSuccess (the stand-in sends nothing, so none is made).
package com.adjust.sdk;

public class AdjustEventSuccess {
}

// Stand-in for the IronSource SDK (outside code, not rebuilt here): the placement a reward or click belongs to; carries nothing.
package com.ironsource.mediationsdk.model;

public class Placement {
}

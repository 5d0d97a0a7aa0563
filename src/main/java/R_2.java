/**
 * Integer position; Copy takes both coordinates from another, returns this.
 */
public class R_2 {
	public R_2(){}
	public int posx = 0;
	public int posy = 0;
	public R_2 Copy(R_2 Obj)
	{
		posx = Obj.posx;
		posy = Obj.posy;
		return this;
	}
}

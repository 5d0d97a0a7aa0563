/**
 * Position plus health; Copy takes all three from another, returns this.
 */
public class R_1 {
	public R_1(){}
	public int posx = 0;
	public int posy = 0;
	public int health = 0;
	public R_1 Copy(R_1 Obj)
	{
		posx = Obj.posx;
		posy = Obj.posy;
		health = Obj.health;
		return this;
	}
}

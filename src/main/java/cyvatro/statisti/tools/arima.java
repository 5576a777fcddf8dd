/*
 * Fits a second-order autoregression with an intercept to a series: each value from the third on
 * is modeled as a constant plus weighted copies of its two predecessors. The constructor does all
 * the work in order. It builds the system A and b, solves it for the three coefficients in x, then
 * derives one-step predictions, residuals and squared residuals. The getters and display only read
 * the stored results.
 */
package cyvatro.statisti.tools;

import no.uib.cipr.matrix.DenseMatrix;
import no.uib.cipr.matrix.Matrix;

public class arima {
	private double[] data;
	private double[] predictions;
	private double[] residuals;
	private double[] squareSums;
	private double squareSum=0;
	private int howManyExtraPredictionsToMake=5;
	
	/**
	 * A has rows [1, older value, newer value], b holds the value that follows, and x receives
	 * [intercept, weight of older, weight of newer].
	 */
	private Matrix A,b,x;

	public arima(double[] dat ) {
		
		data=dat;
		A = new DenseMatrix(data.length-2,3); //the first two data have no two predecessors, so they get no row
		b = new DenseMatrix(data.length-2,1);
		
		for(int z=0; z<data.length-2; z++){
			A.add(z, 0, 1);
			A.add(z, 1, data[z]);
			A.add(z, 2, data[z+1]);

			b.add(z, 0, data[z+2]);
		}
		
		x = new DenseMatrix(3,1);
		A.solve(b, x);
		
		// predictions[k] estimates data[k+2]; with 5 values, entries 0 to 2 match data[2..4] and
		// entry 3 forecasts the unseen sixth value.
		predictions= new double[data.length-1];
		for(int i=2;i<data.length+1;i++){//runs one past the data to also predict the next value
			predictions[i-2]=getKsi()+getFi1()*data[i-1]+getFi2()*data[i-2];//this -2 accounts for the fact that we've arrayifyed
		}
		
		// Residuals cover only observed targets, so the last forecast entry of predictions is left
		// out.
		residuals= new double[data.length-2];
		for(int i=0; i<residuals.length;i++){
			if(predictions[i]!=0){
				residuals[i]=data[i+2]-predictions[i];	
				}
		}

		//****square sums
		squareSums=new double[data.length-2];
		for(int i=0; i<squareSums.length; i++){
			squareSums[i]=residuals[i]*residuals[i];
			// squareSum starts at zero from its field initializer, so the total is built only
			// once, here.
			squareSum+=squareSums[i];
		}
		
		
		
	}

	//_________________*****
	//_________________*****gettery things
	//_________________*****
	public double[] getOriginalData(){
		// Returns the array passed to the constructor itself, not a copy.
		return data;
	}
	public double[] getSquareSumsArray(){
		return squareSums;
	}
	public double getSquareSumsTotal(){
		return squareSum;
	}
	
	public double[] getResiduals(){
		return residuals;
	}
	
	public double[] getPredictions(){
		return predictions;
	}
	
	
	public double getKsi(){
		
		return x.get(0, 0);
	}
	
	/**
	 * Weight of the newer predecessor, read from x row 2 because column 2 of A holds data[z+1];
	 * getFi2 reads row 1, the older one.
	 */
	public double getFi1(){
		return x.get(2, 0);
	}	
	
	public double getFi2(){
		return x.get(1, 0);
	}	

	
	
	
	//_________________*****
	//_________________*****display type crap
	//_________________*****
	
	public void display(){
		// Prints the input, the fitted system and each derived array with its size, for
		// inspection.
		System.out.println("Data x: "+data.length); //*****displays the actual data file (aka obcervation)
		for(int c=0; c<data.length;c++){
			System.out.println(" \t "+data[c]);
		}
		
		System.out.println("\n\nCreated A: " + A.numRows() + "x" + A.numColumns()); //*****displays the matrix of the model's equations

		for(int r=0; r<A.numRows();r++){
			System.out.println("");
			for(int c=0; c<A.numColumns();c++){
				System.out.print(" \t "+A.get(r,c));
			}	
		}
		

		
		
		
		System.out.println("\n");
		System.out.println("Created b: " + b.numRows() + "x" + b.numColumns());
		for(int r=0; r<b.numRows();r++){
			System.out.println("");
			for(int c=0; c<b.numColumns();c++){
				System.out.print(" \t "+b.get(r, c));
			}	
		}
		
		
		System.out.println("\n");
		System.out.println("Created x: " + x.numRows() + "x" + x.numColumns());
		for(int r=0; r<x.numRows();r++){
			System.out.println("");
			for(int c=0; c<x.numColumns();c++){
				System.out.print(" \t "+x.get(r, c));
			}	
		}
		
		
		System.out.println("\n");
		System.out.println("Predictions x: "+predictions.length);
		for(int c=0; c<predictions.length;c++){
			System.out.println(" \t "+predictions[c]);
		}
		
		System.out.println("\n");
		System.out.println("Residuals x: "+residuals.length); 
		for(int c=0; c<residuals.length;c++){
			System.out.println(" \t "+residuals[c]);
		}
		
		System.out.println("\n");
		System.out.println("SquareSums x: "+squareSums.length); 
		for(int c=0; c<squareSums.length;c++){
			System.out.println(" \t "+squareSums[c]);
		}
		System.out.println("\n Total Square Sum: "+squareSum+"\n\n");
		
		
		
		
	}
}

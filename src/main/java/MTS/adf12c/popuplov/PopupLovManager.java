package MTS.adf12c.popuplov;

import java.util.HashMap;
import java.util.Map;

import javax.el.ELContext;
import javax.el.MethodExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jheadstart.controller.jsf.util.JsfUtils;

import org.apache.myfaces.trinidad.event.SortEvent;

/**
 * Manager-class for a popup-list.<br>
 *  It will create a new mechanism that will show a popup-list with values from a preselected column, combined with an additional checkbox-column. 
 */
public class PopupLovManager  {
    
    
    //Settings:
    ///////////
    /**
      Information on the table from where the records must get their values that must be shown in the data-table on which the checkboxes must be applied.
     */
    private final MainTable mainTable;    
    /**
      Information on the table from where the records must get their values that must be shown in the popup-table.
     */
    private final PopupTable popupTable;
    
    /**
      The popup-component on which this popup-list handler will be applied.
     */
    private final RichPopup popup;
     
    /**
      The name of the view-criteria query binding that is used when filtering the popup-list.
     */
    private final String viewCriteriaQuery;
    
    /**
     * The name of the commit operationBinding
     */
    private final String commitOperationBindingName;
    
    /**
     * The name of the rollback operationBinding
     */
    private final String rollbackOperationBindingName;
    
    /**
     * Constructor for a PopupLovManager.<br>
     * Before a manager can be used, the base-settings must be provided: What is the main component to which items in a list must be added, and from what list are items within this main-table List<br>
     * When the table-structures are known, a manager can be instantiated.
     * 
     * 
     * 
     * @param mainTable  Information on the table from where the records must get their values that must be shown in the data-table on which the checkboxes must be applied.
     * @param popupTable Information on the table from where the records must get their values that must be shown in the popup-table.<br>                           
     * @param popupName  The name of the popup component that will be used for this list.
     * @param viewCriteriaQuery  The name of the ViewCriteria element that must be used when filling the list.
     * @param commitOperationBindingName In the popup-list, items can be selected or unselected that will be added to the MainTable as new record or will cause an existing 'selected' record to be deleted.<br>
     *      To commit these changes, a commit-bindings must be executed, but when a Cancel is selected, an rollback-operation must be executed.<br>
     *      This parameter holds the name of the 'commit' operation-binding that must be executed when the changes need to be committed.<br>
     *      When no explicit name is provided or the provided name is null or an empty string, 'Commit' will be used as name.
     * @param rollbackOperationBindingName In the popup-list, items can be selected or unselected that will be added to the MainTable as new record or will cause an existing 'selected' record to be deleted.<br>
     *      When a Cancel is selected, the changes made will be rolled back. To roll-back these changes, a rollback-operation must be executed.<br>
     *      This parameter holds the name of the 'rollback' operation-binding that must be executed when the -changes need to be rolled back.<br>
     *      When no explicit name is provided or the provided name is null or an empty string, 'Rollback' will be used as name.
     */
    public PopupLovManager(MainTable mainTable, PopupTable popupTable, String popupName, String viewCriteriaQuery,
            String commitOperationBindingName, String rollbackOperationBindingName)  {
        
        //Fill settings:
        
        //main
        this.mainTable = mainTable ;
        //Popup:
        this.popupTable = popupTable;
        
        // The popup is looked up once, at construction, so the manager must be created while the
        // page holding it is the current view. openPopup and the save action both use this
        // reference.
        popup = (RichPopup)JsfUtils.findComponentInRoot(popupName);
        
        this.viewCriteriaQuery = viewCriteriaQuery;
        
        // Null or an empty string falls back to the standard name. Any other value must name an
        // operation binding in the current page's bindings.
        if( commitOperationBindingName  == null || commitOperationBindingName.equals("") ) {
            this.commitOperationBindingName = "Commit";
        } else {
            this.commitOperationBindingName = commitOperationBindingName;
        }

        if( rollbackOperationBindingName  == null || rollbackOperationBindingName.equals("") ) {
            this.rollbackOperationBindingName = "Rollback";
        } else {
            this.rollbackOperationBindingName = rollbackOperationBindingName;
        }

    }
    
    /**
     * Constructor for a PopupLovManager.<br>
     * Before a manager can be used, the base-settings must be provided: What is the main component to which items in a list must be added, and from what list are items within this main-table List<br>
     * When the table-structures are known, a manager can be instantiated.
     * 
     * 
     * 
     * @param mainTable  Information on the table from where the records must get their values that must be shown in the data-table on which the checkboxes must be applied.
     * @param popupTable Information on the table from where the records must get their values that must be shown in the popup-table.<br>                           
     * @param popupName  The name of the popup component that will be used for this list.
     * @param viewCriteriaQuery  The name of the ViewCriteria element that must be used when filling the list.
     */
    public PopupLovManager(MainTable mainTable, PopupTable popupTable, String popupName, String viewCriteriaQuery) {
        
        this(mainTable, popupTable, popupName,viewCriteriaQuery, "Commit", "Rollback");
        
        
    }
    
    /**
     * Name of the iterator of the main-table. This table can be used to access all Attributes/columns of the table that holds all selected values.
     * @return The iterator name
     */
    public String getMainTableIterator() {
        // This getter tolerates a null table, unlike the listeners below, which use mainTable and
        // popupTable directly.
        return (mainTable!=null ? mainTable.iterator :null);
    }

    /**
     * Name of the iterator of the popup-table. This table can be used to access all Attributes/columns of the LOV that holds all possible values that must be displayed in the popup-list
     * @return The iterator name
     */
    public String getPopupTableIterator() {
        return (popupTable!=null ? popupTable.iterator :null);
    }


    /**
     * Returns the ViewObject of the main-table that holds all selected values. This is taken from the named iterator.<br>
     * Note: When no main-table was provided when constructing this manager, null is returned.
     *
     * @return The ViewObject for the main-table (null when no main-table was provided).
     */
    public ViewObject getMainTableViewObject() {
        return ( mainTable!=null ? getViewObject(mainTable.iterator) : null);
    }

    /**
     * Returns the ViewObject from which the entries in the popup-table will be taken. This is the LOV-vo that will be used when 'showing' the items in the popup-list. This is taken from the named iterator.<br>
     * Note: When no popup-table was provided when constructing this manager, null is returned.
     *
     * @return The ViewObject for the popup-table (null when no popup-table was provided).
     */
    public ViewObject getPopupTableViewObject() {
        return( popupTable!=null ? getViewObject(popupTable.iterator) : null);
    }

    /**
     * Listener for the event that will open the popup.
     * @param actionEvent
     */
    public void openPopup(ActionEvent actionEvent) {
        popup.show(new RichPopup.PopupHints());

    }
    
    
    /**
     * Listener for the event that fetches the data from the database. This will re-execute the query for this pop-up-table.
     * @param popupFetchEvent
     */
    public void onPopupFetch(PopupFetchEvent popupFetchEvent) {
        // Each fetch re-queries the popup list and re-derives every checkbox from the main-table
        // rows.
        onLoad();
    }
    
    /**
     * Action that will be triggered when the Cancel/X button is used to exit the popup. This will make sure that all changes made to the iterator will be rolled back.
     * @param popupCanceledEvent
     */
    public void onPopupCancel(PopupCanceledEvent popupCanceledEvent) {
        // Cancel only runs the configured rollback operation. Nothing on the main table is changed
        // here.
        rollBack();
    }

    /**
     * Listener for the event that will be used if the Save-button is used in the popup-list. This will make sure that the all added/removed items will be added/removed from the main-table<br>
     * This will then execute the defined commit-operation.
     * @param actionEvent
     */
    public void onClickSaveButton(ActionEvent actionEvent) {
        
        //Get the main- and popup-tables:
        ViewObject popupTableVo = getViewObject(popupTable.iterator);
        
        //Selected rows:
        Row[] addedRows = popupTableVo.getFilteredRows(popupTable.checkBoxAttributeName, true);

        //Unselected rows:
        Row[] removedRows = popupTableVo.getFilteredRows(popupTable.checkBoxAttributeName, false);
        
        // Both row lists are taken before any main-table change. A row whose checkbox attribute is
        // null equals neither true nor false, so it is in neither list.
        ViewObject mainTableVo = getViewObject(mainTable.iterator);       
        
        //Add all 'selected' records that are not yet used:
        for( Row addedRow : addedRows ) {
           
           // Matching uses only the last main-table key attribute against the popup key. The
           // earlier key attributes are not compared.
           Row[] matchingRows = 
               mainTableVo.getFilteredRows( mainTable.keyAttributes[mainTable.keyAttributes.length-1], addedRow.getAttribute(popupTable.keyAttribute) );
           
           // An existing row is not inserted again. Only the first match gets its non-key values
           // refreshed, taking popup entry i + 1 for main attribute i.
           if( matchingRows!=null && matchingRows.length!=0 ){
              //Record is already available in the main-table, but the non-key attributes may still be changed.
              //Set all non-Key displayed attributes:
              if( mainTable.nonKeyAttributes!=null && popupTable.insertedAttributes.length >1) {
                  for( int i=0; i<mainTable.nonKeyAttributes.length ; i++ ){
                     matchingRows[0].setAttribute(mainTable.nonKeyAttributes[i], addedRow.getAttribute(popupTable.insertedAttributes[i + 1]) ) ;
                  }
              }
              
           } else {                
                            
               // values is sized as the key count plus the non-key count. The master values fill
               // the front and the popup's inserted values fill the rest. A larger total throws
               // ArrayIndexOutOfBoundsException, and a smaller one leaves trailing nulls.
               Object[] values = null;
               
               // i lives outside the loops because it carries the next free position from the
               // master values into the popup values.
               int i=0;
               
               if(mainTable.nonKeyAttributes!=null) {
                   values = new Object[mainTable.keyAttributes.length + mainTable.nonKeyAttributes.length];
               } else {
                    values = new Object[mainTable.keyAttributes.length];
               }
               
               //The first part of the new values is provided by the masterTableKeyValues-array:
               for(i=0; i<mainTable.masterTableKeyValues.length; i++) {
                   values[i] = mainTable.masterTableKeyValues[i];
               }
               
               //The last part of the new values is provided by the popup-vo keyAttribute and all additional, but displayed, attributes:
               for( int j=0; j<popupTable.insertedAttributes.length; j++ ){
                   values[i++] = addedRow.getAttribute(popupTable.insertedAttributes[j]);
               }

               // Names and values pair by position, so mainTable.insertedAttributes must list
               // attributes in the same order as values.
               mainTableVo.createAndInitRow(new NameValuePairs( mainTable.insertedAttributes, values));
           }
           
        }        
        
        //Remove all 'unselected' records that are active
        for( Row removedRow : removedRows ) {
            
            //First, find a matching record:
            Row[] matchingRows = mainTableVo.getFilteredRows( mainTable.keyAttributes[mainTable.keyAttributes.length-1] , removedRow.getAttribute(popupTable.keyAttribute) );
            
            //Found a match? then remove:
            if( matchingRows!=null && matchingRows.length==1 ){
                
                // removeCurrentRow acts on the current row, so the match is made current first. A
                // row is removed only when there is exactly one match; zero or several matches
                // leave the main table unchanged.
                mainTableVo.setCurrentRow(matchingRows[0]);
                mainTableVo.removeCurrentRow();
                
            }
        }
        
        //Commit the changes:
        if( !commit() ) {
            return;
        }
        
        // The popup is hidden only after the commit succeeds, so a commit that reports errors
        // leaves it open.
        popup.hide();

        // Re-querying after the commit shows the main table as it was stored, including values set
        // when rows were created.
        mainTableVo.executeQuery();
        
    }

    /**
     * Listener for the event that will be used if the SelectAll-button is used in the popup-list. This will make sure that the all records are shown as 'selected' (but the records are not selected in the main-table).
     * @param actionEvent
     */
    public void onClickSelectAll(ActionEvent actionEvent) {
        
        // Only rows in the current range are flagged; once onLoad has set the range size to -1,
        // that is every fetched row. The flag changes the popup only, and the main table changes
        // on save.
        ViewObject popupTableVo = getViewObject(popupTable.iterator);
        
        //Rows in the current range:
        Row[] rows = popupTableVo.getAllRowsInRange();
        
        for( Row row : rows ) {
            
            row.setAttribute(popupTable.checkBoxAttributeName, true);
            
        }
        
    }

    /**
     * Listener for the event that will be used if the DeselectAll-button is used in the popup-list. This will make sure that the all records are no longer shown as 'selected' (but the records are not selected in the main-table).
     * @param actionEvent
     */
    public void onClickDeselectAll(ActionEvent actionEvent) {
        
        // Clearing a flag here marks that row for removal on save if it matches a main-table row.
        ViewObject popupTableVo = getViewObject(popupTable.iterator);
        
        //Rows in the current range:
        Row[] rows = popupTableVo.getAllRowsInRange();
        
        for( Row row : rows ) {
            
            row.setAttribute(popupTable.checkBoxAttributeName, false);
            
        }
        
     }
    
    /**
     * Method/listener that will be used when the 'filter-search' listener is activated. This will process the query of the view-criteria binding and re-load the popup-list.
     * @param queryEvent Information on the target iterator and view-criteria.
     */
    public void onUpdateQueryListener( QueryEvent queryEvent ) {
        
          ELContext elContext = FacesContext.getCurrentInstance().getELContext();
          // viewCriteriaQuery must name a query binding in the page bindings, since it is inserted
          // into the EL expression #{bindings.<name>.processQuery}.
          MethodExpression methodExpression = FacesContext.getCurrentInstance().getApplication().getExpressionFactory().createMethodExpression(elContext, "#{bindings."+this.viewCriteriaQuery+".processQuery}", Object.class, new Class[] { QueryEvent.class });
          methodExpression.invoke(elContext, new Object[] { queryEvent });
         
          // processQuery re-runs the popup query, so the checkboxes are re-derived afterwards.
          onLoad();
        
    }

    /**
     * Method/listener that will be used when the popup-table has been sorted.
     * @param sortEvent
     */
    public void afterSortingPopupTable(SortEvent sortEvent) {
        
        //Re-load while preserving selection: each row keeps the check it had before, even an unsaved one, and
        //only a row that had none gets the check derived from the main table.
        ViewObject popupTableVo = getViewObject(popupTable.iterator);
        Map<Object, Object> checks = new HashMap<Object, Object>();
        for( Row row : popupTableVo.getAllRowsInRange() ) {
            checks.put(row.getAttribute(popupTable.keyAttribute), row.getAttribute(popupTable.checkBoxAttributeName));
        }
        onLoad();
        for( Row row : popupTableVo.getAllRowsInRange() ) {
            Object check = checks.get(row.getAttribute(popupTable.keyAttribute));
            if( check != null ) {
                row.setAttribute(popupTable.checkBoxAttributeName, check);
            }
        }

    }
    
    /**
     * This will determine which rows of the popup-list need to be marked as 'selected' based on the keyAttributeName.<br>
     * For matching rows the non-key attributes are copied from the main-table into the popup-list.
     */
    private void onLoad(){
        
        //Get the main/popup- tables:
        ViewObject mainTableView = getViewObject(mainTable.iterator);
        // The popup is re-queried but the main table is not. Matches come from the main-table rows
        // as they are currently loaded.
        ViewObject popupTableView = getViewObject(popupTable.iterator);
        
        //Read all rows from the popupTableVO:
        popupTableView.setRangeSize(-1);
        // Range size -1 is set before the query so that getAllRowsInRange returns every row rather
        // than one range. Flags are set after executeQuery so that they apply to the freshly
        // queried rows.
        popupTableView.executeQuery();
        
        //Fetch all rows:
        Row[] popupTableRows = popupTableView.getAllRowsInRange();
        
        for( Row popupRow : popupTableRows ) {
            //Find matching rows:
                        
            Row[] matchingRows = 
                mainTableView.getFilteredRows( mainTable.keyAttributes[mainTable.keyAttributes.length-1] , popupRow.getAttribute(popupTable.keyAttribute) );
            
            // Only matching rows are flagged. This method never clears a flag, so an unmatched row
            // keeps whatever value the query gave it.
            if( matchingRows!= null && matchingRows.length>0 ) {
                //ItemID found:
                popupRow.setAttribute(popupTable.checkBoxAttributeName, true);
                
                if( mainTable.nonKeyAttributes!=null) {
                    //Set all non-key displayed attributes:
                    for( int i=0; i<mainTable.nonKeyAttributes.length ; i++ ){
                                                
                        // This copies main to popup, the reverse of the save path. Entry 0 of
                        // insertedAttributes is the key, hence i + 1.
                        popupRow.setAttribute(popupTable.insertedAttributes[i + 1], matchingRows[0].getAttribute(mainTable.nonKeyAttributes[i]));
                        
                    }
                }
            }

        }
        
    }
    
    
    /**
     * Utility method to get a ViewObject given an iterator-name
     * @param iteratorName The name of the iterator of the view-object.
     * @return The ViewObject linked to the iterator.
     */
    protected static ViewObject getViewObject(String iteratorName) {
        // iteratorName must be an iterator binding in the current page's binding container.
        return getIteratorBinding(iteratorName).getViewObject();
    }


    /**
     * Method to get the iterator-binding with the given name from the binding-container of the current page.
     * @param iteratorName The name of the iterator.
     * @return The iterator-binding with the given name
     */
    static DCIteratorBinding getIteratorBinding(String iteratorName) {
        // This uses the bindings of the page being processed, so it works only during a request
        // for that page.
        DCBindingContainer bindings =
                        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        return (DCIteratorBinding)bindings.get(iteratorName);
    }


    /**
     * This method will call the 'commit' operation-binding of the default binding-container.
     * @return true when the commit reported no errors.
     */
    private boolean commit() {
           // commitOperationBindingName must exist in the current page's bindings.
           BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
            OperationBinding operationBinding = bindings.getOperationBinding(commitOperationBindingName);
           operationBinding.execute();
           return operationBinding.getErrors().isEmpty();
    }

    /**
     * This method will call the 'rollback'/'Cancel' operation-binding of the default binding-container.
     */
    private void rollBack() {
              BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
            OperationBinding operationBinding = bindings.getOperationBinding(rollbackOperationBindingName);
           operationBinding.execute();
    }

    /**
     * Utility method that will refresh the component with the given component-id
     *
     * @param pComponentID
     */
    private void refreshComponent(String pComponentID) {
        UIComponent component = JsfUtils.findComponentInRoot(pComponentID);
        refreshComponent(component);
    }

    /**
     * Utility method that will refresh the given component
     */
    private void refreshComponent(UIComponent component) {

        //Check componentHandle and refresh if OK
        if ( component != null) {
            // Adding a partial target re-renders the component in the current partial response. A
            // null component is ignored.
            AdfFacesContext.getCurrentInstance().addPartialTarget(component);
        } else {
            return;
        }
    }

    


}
